package calmelio;

import java.util.Collection;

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
		this.context = Preconditions.checkNotNull(context);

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

		this.context.getTaskRunner().addRunnable(task);

	}	// end of perform(TreeTableSelection, FileEntry)
	private Task buildResult(final FileEntry selected)
	{
		/*
		 * find all groups of the entry
		 */
		Iterable all = selected.getFileGroups();

		TaskSequence workload =
				new TaskSequence(
					this.context.getApplicationContext().getUpdateListener(),this.context.getContext());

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
				Collection iself = root.getFilesMatching(null);
				cmd = AdminUnlockCommand.ofItems(iself);
			}
			else
			{
				cmd = AdminUnlockCommand.ofItem(root.getLocalFile());
			}
			Action3 job = new ListenerScopedHandler(cmd, cvsJob, this.context.getMessageSink());

			workload.add(job);
		}	// end of tasks
		
		/*
		 * append the refresh of the groups
		 */
		DiffTaskRunner.scheduleIterable(
				all, this.context.getActions(), workload);
		
		return(workload);

	}	// end of buildResult(FileEntry)
}
