/*
 * Builds and holds three Document2 models with matching OrderedNodeList presenters, an optional
 * HandlerRegistry2 for a fourth source, and three flags. Each document is editable or uses a null
 * edit handler, depending on its writable flag. The presenters are linked through two holders
 * around one shared RevisionPair. All three document roots report to one shared
 * RefCountedIdAllocator, which is also given to the registry. All fields are final and have only
 * getters.
 */
package calmelio;

public final class StatusPanelModel
{
	private final RefCountedIdAllocator observers;
	private final boolean readOnly;
	private final boolean visible;
	private final boolean enabled;
	private final Document2 firstModel;
	private final OrderedNodeList firstPresenter;
	private final Document2 secondModel;
	private final OrderedNodeList secondPresenter;
	private final Document2 thirdModel;
	private final OrderedNodeList thirdPresenter;
	private final HandlerRegistry2 extraFilter;

	public StatusPanelModel(boolean firstWritable,
							boolean secondWritable,
							boolean thirdWritable,
							boolean readOnly,
							boolean visible,
							boolean enabled,
							CharSource firstContent,
							CharSource secondContent,
							CharSource thirdContent,
							CharSource extraContent,
	                        ColorScheme3 colorScheme)
	{
		// The allocator is created first because the extra registry and the root listeners both
		// use it.
		observers = new RefCountedIdAllocator();
		this.readOnly = readOnly;
		this.visible = visible;
		this.enabled = enabled;
		// The first and second models differ only in the boolean passed to LineRangeMatcher.of;
		// the third uses LineRangeMatcher.forSource.
		firstModel = new Document2(
				LineRangeMatcher.of(colorScheme, true),
				createSource(firstWritable),
				firstContent,
				Matchers.DEFAULT);
		// Each presenter receives this while construction is still running; fields assigned later,
		// such as extraFilter, are still null at that moment.
		firstPresenter = new OrderedNodeList(this);
		secondModel = new Document2(
				LineRangeMatcher.of(colorScheme, false),
				createSource(secondWritable),
				secondContent,
				Matchers.DEFAULT);
		secondPresenter = new OrderedNodeList(this);
		thirdModel = new Document2(
				LineRangeMatcher.forSource(colorScheme),
				createSource(thirdWritable),
				thirdContent,
				Matchers.DEFAULT);
		thirdPresenter = new OrderedNodeList(this);
		// Without extra content, getExtraFilter returns null, so callers must check for it.
		extraFilter = extraContent != null ? new HandlerRegistry2(extraContent, observers)
		                                 : null;

		// Both holders point to one pair, and the pair points back to both, linking the first and
		// second presenters to the third in both directions.
		TreeNodeHolder holder1 = new TreeNodeHolder(firstPresenter, ChangeType2.EQUAL);
		TreeNodeHolder holder2 = new TreeNodeHolder(secondPresenter, ChangeType2.EQUAL);
		RevisionPair pair = new RevisionPair(thirdPresenter, ChangeType2.EQUAL);
		holder1.setNode(pair);
		holder2.setNode(pair);
		pair.setHolders(holder1, holder2);

		firstModel.getRoot().addListener(observers);
		secondModel.getRoot().addListener(observers);
		thirdModel.getRoot().addListener(observers);
	}

	public Document2 getFirstModel()
	{
		return firstModel;
	}

	public OrderedNodeList getFirstPresenter()
	{
		return firstPresenter;
	}

	public boolean isReadOnly()
	{
		return readOnly;
	}

	public Document2 getSecondModel()
	{
		return secondModel;
	}

	public OrderedNodeList getSecondPresenter()
	{
		return secondPresenter;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public Document2 getThirdModel()
	{
		return thirdModel;
	}

	public OrderedNodeList getThirdPresenter()
	{
		return thirdPresenter;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public HandlerRegistry2 getExtraFilter()
	{
		return extraFilter;
	}

	public RefCountedIdAllocator getObservers()
	{
		return observers;
	}

	/**
	 * A writable source gets a new EditableDocument with its own ConflictResolver on each call; a
	 * read-only one gets NullEditHandler.getInstance().
	 */
	private static TextDocumentAccess createSource(boolean writable)
	{
		if(writable)
			return EditableDocument.create(new ConflictResolver());
		else
			return NullEditHandler.getInstance();
	}

}
