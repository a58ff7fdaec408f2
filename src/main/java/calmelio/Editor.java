package calmelio;

import java.io.File;

/**
 * Open the file for a selection in editor.
 */
public final class Editor extends ContextAction
{
    private final Controller context;

    /**
     * Opens the entry's file with the configured editors.
     */
    public static void openLog(Entry entry, Controller context)
    {
        Preconditions.checkNotNull(entry);
        Preconditions.checkNotNull(context);
        File file = entry.getFile();
        GlobalSettings settings = context.getApplicationContext().getSettings();
        FileAssociations editorList = settings.getEditorList();
        ContextProvider requestContext = context.getViewContext()
            .getRepository().getRoot();

        // Uses the configured editor list plus the format and name of the current request.
        FileDumper.viewFile(editorList, file, requestContext.getFormat(),
            requestContext.getName(), settings,
            context.getApplicationContext().getTimer(),
            context.getContext());
    }

    /**
     * Create the action to open files in an external editor.
     * 
     * @param context the current context.
     */
    public Editor(Controller context)
    {
        Preconditions.checkNotNull(context);
        this.context = context;
    }

    /*
     * @see ContextAction#isEnabledFor(TreeTableSelection, FileEntry)
     */
    @Override
    protected boolean isEnabledFor(TreeTableSelection selection, FileEntry leaf)
    {
        // Only a leaf whose entry is a file can be opened. Directories and empty selections
        // disable the action.
        if(leaf == null)
        {
            return false;
        }
        Entry entry = leaf.getEntry();
        return entry != null && entry.getFile().isFile();
    }

    /*
     * @see ContextAction#performFor(TreeTableSelection, FileEntry)
     */
    @Override
    protected void performFor(TreeTableSelection selection, FileEntry leaf)
    {
        // Expects a leaf that isEnabledFor accepted. A null leaf would throw here.
        openLog(leaf.getEntry(), context);
    }
}
