package calmelio;

/**
 * Releases the selected directory, as "cvs release -d" does: after the user confirms, the
 * directory's files are checked for uncommitted changes, unedited and released
 * ({@link ReleaseExportTask}), the released directory is removed, and the tree is refreshed.
 */
public final class ReleaseAction extends ContextAction
{
	private final Controller context;

	public ReleaseAction(Controller context)
	{
		this.context = Preconditions.checkNotNull(context);
	}

	@Override
	protected boolean isEnabledFor(TreeTableSelection selection, FileEntry entry)
	{
		// A versioned directory, without selected files.
		return entry != null && !entry.hasStatus() && entry.isDirectory() && entry.isSelectable();
	}

	@Override
	protected void performFor(TreeTableSelection selection, FileEntry entry)
	{
		// Cancelling the dialog ends the command here, before any task is built.
		if (!DialogHelper.showConfirmDialog(ReleaseMessages.releaseTitle(), ReleaseMessages.releaseConfirmation(),
				ReleaseMessages.releaseCleanupNotice(), ReleaseMessages.releaseButtonText(), true, context.getContext()))
			return;
		Iterable groups = entry.getFileGroups();
		TaskSequence tasks = new TaskSequence(context.getApplicationContext().getUpdateListener(), context.getContext());
		for (FileGroup group : (Iterable<FileGroup>) groups)
			tasks.add(new ListenerScopedHandler(new ReleaseExportTask(group.getLocalFile()), entry.getCommand(group), context.getMessageSink()));
		DiffTaskRunner.scheduleIterable(groups, context.getActions(), tasks);
		// The whole sequence is queued as one runnable, only after all its tasks were added.
		context.getTaskRunner().addRunnable(tasks);
	}
}
