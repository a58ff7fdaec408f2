package calmelio;

/**
 * Context action that runs a command for each file group of the
 * selected entry.
 *
 */
public final class RevisionRequestHandler
		extends ContextAction
{
/*
 * private members
 */
	private final Controller context;
	private final ConditionFilter filter;
/*
 * public constructors
 */
	public RevisionRequestHandler(Controller context)
	{
		super();

		/*
		 * bind the context
		 */
		this.context = (Controller)Preconditions.checkNotNull(context);

		/*
		 * create and initialise the filter for the accepted change types
		 */
		this.filter = new ConditionFilter();
		// Only these four change types are accepted; entries of any other change type stay
		// disabled.
		this.filter.setMissing();
		this.filter.setRemoved();
		this.filter.setCopied();
		this.filter.setIgnored();

	}	// end of constructor(Controller)
	@Override
	protected boolean isEnabledFor(
			TreeTableSelection selector, FileEntry entry)
	{
		if(entry != null)
		{
			/*
			 * entries with a change type are enabled if the filter
			 * accepts the type
			 */
			if(entry.hasChangeType())
			{
				return(this.filter.accepts(entry.getChangeType()));
			}
			/*
			 * folders are enabled if they are expandable
			 */
			else if(entry.isFolder())
			{
				return(entry.isExpandable());
			}
		}
		// Null entries, and entries that are neither typed nor folders, are disabled.
		return(false);

	}	// end of isEnabled(TreeTableSelection, FileEntry)
	@Override
	protected void performFor(TreeTableSelection selector,FileEntry entry)
	{
		/*
		 * build the task and hand it to the executor
		 */
		Task task = this.buildResult(entry);

		this.context.getExecutor().execute(task);

	}	// end of perform(TreeTableSelection, FileEntry)
	private Task buildResult(final FileEntry selected)
	{
		/*
		 * find all groups of the entry
		 */
		Iterable all = selected.getFileGroups();

		TaskSequence workload =
				new TaskSequence(
					this.context.getServices().getTaskProvider(),this.context.getExecutionContext());

		for(FileGroup root : (Iterable<FileGroup>)all)
		{
			// Each group has its own command target, taken from the selected entry.
			CvsCommand cvsJob = selected.commandFor(root);

			/*
			 * create the command either for the files of the group
			 * or for its local file
			 */
			CommandHandler cmd = null;
			// A group with files unlocks exactly those files; an empty group unlocks its local
			// file instead.
			if(root.hasFiles())
			{
				// A null filter is passed to take the matching files of the group.
				Iterable iself = root.getFilesMatching(null);
				cmd = AdminUnlockCommand.ofItems(iself);
			}
			else
			{
				cmd = AdminUnlockCommand.ofItem(root.getLocalFile());
			}
			Task job = CommandTaskFactory.create(cmd, cvsJob);

			workload.add(job);
		}	// end of tasks
		
		/*
		 * append the tasks of the group source
		 */
		GroupTasks.addTasks(
				all, this.context.getGroupSource(), workload);
		
		return(workload);

	}	// end of buildResult(FileEntry)
}
