package calmelio;

import java.util.Collection;

/**
 * Action that locks the revisions of the selected entry's files in the repository (admin -l), one
 * command per file group, then refreshes the groups; the counterpart of the unlock action
 * {@link RevisionRequestHandler}.
 */
public final class LockAction extends ContextAction
{
	private final Controller context;
	private final ConditionFilter filter;

	public LockAction(Controller context)
	{
		this.context = Preconditions.checkNotNull(context);
		// The same change types as for unlock.
		this.filter = new ConditionFilter();
		this.filter.setMissing();
		this.filter.setRemoved();
		this.filter.setCopied();
		this.filter.setIgnored();
	}

	@Override
	protected boolean isEnabledFor(TreeTableSelection selection, FileEntry entry)
	{
		// Without an entry there is nothing to lock.
		if (entry == null)
			return false;
		// An entry with a change type is enabled only for the types the filter accepts. Otherwise
		// only an expandable folder is enabled.
		if (entry.hasChangeType())
			return filter.accepts(entry.getChangeType());
		return entry.isFolder() && entry.isExpandable();
	}

	@Override
	protected void performFor(TreeTableSelection selection, FileEntry entry)
	{
		Iterable groups = entry.getFileGroups();
		TaskSequence tasks = new TaskSequence(context.getApplicationContext().getUpdateListener(), context.getContext());
		for (FileGroup group : (Iterable<FileGroup>) groups)
		{
			// A group with files locks exactly those files; an empty group its local file.
			Collection files = group.hasFiles() ? group.getFilesMatching(null) : null;
			// One command per group, each added to the same sequence in group order.
			CommandHandler command = files != null ? AdminCommand2.ofFiles(files) : AdminCommand2.ofFile(group.getLocalFile());
			tasks.add(new ListenerScopedHandler(command, entry.commandFor(group), context.getMessageSink()));
		}
		// Must come before addRunnable, so the sequence is complete when the runner gets it.
		DiffTaskRunner.scheduleIterable(groups, context.getActions(), tasks);
		context.getTaskRunner().addRunnable(tasks);
	}
}
