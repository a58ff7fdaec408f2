/*
 * Carries the collaborators one command needs (name filter, confirm callback, color, font and
 * compare settings, action handler, editor settings, result writer, window bounds, window menu
 * manager and item source) as final fields set once in a constructor. The nine-argument
 * constructor derives four of the twelve values from one EditorSettings and hands everything to
 * the twelve-argument constructor, which only assigns. Nothing is checked or copied, so what a
 * caller passes in is exactly what the getters return, including null.
 */
package calmelio;

public final class CommandContext
{
	private final NameFilter first;
	private final ConfirmCallback second;
   private final WindowMenuManager windowMenuManager;
   private final ConflictBackgroundSettings conflictSettings;
   private final FontSettings fontSettings;
   private final CompareEditorSettings compareOptions;
   private final ActionHandler5 actionHandler;
   private final EditorSettings actionSettings;
   private final Validatable validatable;
   private final ResultWriter resultWriter;
   private final WindowBounds windowBounds;
   private final ItemSource2 itemSource;
   
	
	/**
	 * editorOpts must be non-null, because three of its methods run before delegation;
	 * resultWriter is the third parameter here but the ninth in the full constructor, so the two
	 * argument orders differ.
	 */
	public CommandContext(NameFilter first,
							    	   ConfirmCallback second,
                           ResultWriter resultWriter,
                           CompareEditorSettings compareOptions,
                           EditorSettings editorOpts,
                           ActionHandler5 actionHandler,
                           WindowBounds windowBounds,
                           WindowMenuManager windowMenuManager,
                           ItemSource2 itemSource)
	{
		// Takes most values from editorOpts; editorOpts itself fills the action settings slot (the
		// editors are built with it) and its action settings the validatable slot.
		this(first, 
			  second,
			  editorOpts.getColorSettings(),
	     	  editorOpts.getFontSettings(),
	     	  compareOptions,
	     	  actionHandler,
	     	  editorOpts,
	     	  editorOpts.getActionSettings(),
	     	  resultWriter,
	     	  windowBounds,
	     	  windowMenuManager,
	     	  itemSource);
	}
	
	/**
	 * The object cannot change after this point, so using a different collaborator means building
	 * a new CommandContext.
	 */
	public CommandContext(NameFilter first, 
	                      ConfirmCallback second,
							    ConflictBackgroundSettings conflictSettings, 
							    FontSettings fontSettings, 
							    CompareEditorSettings compareOptions,
							    ActionHandler5 actionHandler, 
							    EditorSettings actionSettings, 
							    Validatable validatable,
							    ResultWriter resultWriter,
							    WindowBounds windowBounds,
                         WindowMenuManager windowMenuManager, ItemSource2 itemSource)
	{
		this.first = first;
		this.second = second;
	   this.windowMenuManager = windowMenuManager;
		this.conflictSettings = conflictSettings;
		this.fontSettings = fontSettings;
		this.compareOptions = compareOptions;
		this.actionHandler = actionHandler;
		this.actionSettings = actionSettings;
		this.validatable = validatable;
		this.resultWriter = resultWriter;
		this.windowBounds = windowBounds;
		this.itemSource = itemSource;
	}

	public NameFilter getFirst()
	{
		return first;
	}

	public ConfirmCallback getSecond()
	{
		return second;
	}
	
	public ConflictBackgroundSettings getConflictSettings()
	{
		return conflictSettings;
	}

	public FontSettings getFontSettings()
	{
		return fontSettings;
	}

	public CompareEditorSettings getCompareOptions()
	{
		return compareOptions;
	}

	public ActionHandler5 getActionHandler()
	{
		return actionHandler;
	}
	
	/**
	 * Returns the EditorSettings passed as actionSettings; with the nine-argument constructor that
	 * is editorOpts itself, while editorOpts.getActionSettings() is what getValidatable returns.
	 */
	public EditorSettings getActionSettings()
	{
		return actionSettings;
	}
	
	public Validatable getValidatable()
	{
		return validatable;
	}
	
	public ResultWriter getResultWriter()
	{
		return resultWriter;
	}

	public WindowBounds getWindowBounds()
	{
		return windowBounds;
	}

	public ItemSource2 getItemSource()
	{
		return itemSource;
	}	
}
