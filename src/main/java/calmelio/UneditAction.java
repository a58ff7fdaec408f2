package calmelio;

import java.util.Iterator;
import java.util.List;

/**
 * Action that queues unedit commands for an entry's file groups: the edited files go back to the
 * copy kept by edit, and the watchers are told that the files are no longer edited.
 */
public final class UneditAction extends ContextAction
{
	private final Controller context;
	private final ConditionFilter filter;

	public UneditAction(Controller context)
	{
		this.context = Preconditions.checkNotNull(context);
		// The same entries as for edit.
		this.filter = new ConditionFilter();
		filter.setRemoved();
		filter.setCopied();
		filter.setIgnored();
	}

	@Override
	protected boolean isEnabledFor(TreeTableSelection selection, FileEntry entry)
	{
		// The action is off when there is no entry.
		if (entry == null)
			return false;
		// A local state is decided by the filter. With only a remote revision, the action is on
		// once the remote status is known.
		if (entry.hasLocalState())
			return filter.accepts(entry.getLocalState());
		else if (entry.hasRemoteRevision())
			return entry.isRemoteStatusKnown();
		else
			return false;
	}

	@Override
	protected void performFor(TreeTableSelection selection, FileEntry entry)
	{
		List list = entry.getGroups();
		// The commands of all groups go into one sequence, which runs as a single task.
		TaskSequence tasks = new TaskSequence(context.getSession().getUpdateListener(), context.getContext());
		for (Iterator it = list.iterator(); it.hasNext();)
		{
			FileGroup group = (FileGroup) it.next();
			CvsCommand command = entry.getCommand(group);
			// Groups without files fall back to the single local file.
			UneditCommand uneditCommand = group.hasFiles() ?
									UneditCommand.ofCollection(group.getFilesMatching(null)) :
									UneditCommand.ofSingle(group.getLocalFile());
			// Each unedit runs under the entry's command for its group and reports to the message
			// sink.
			tasks.add(new ListenerScopedHandler(uneditCommand, command, context.getMessageSink()));
		}
		// The refresh of the files is queued last.
		DiffTaskRunner.scheduleIterable(list, context.getActions(), tasks);
		// The sequence is handed over only after all of its tasks are added.
		context.getTaskRunner().addRunnable(tasks);
	}
}
