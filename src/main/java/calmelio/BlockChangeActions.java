/*
 * Reverts the selected files of one file entry after the user confirms. isEnabledFor admits only a
 * non-null file entry whose state the filter accepts. performFor builds a TaskSequence and queues
 * it on the controller's task runner, unless the user cancels. The selected files are grouped by
 * root, and each group can add up to three steps in fixed order: files matching ChangeKindFilter
 * get an AddCommand3, files matching ChangeKindFilter2 get a RemoveFilesAction, and files matching
 * ModifiedKindFilter get an update that discards local edits. A diff refresh is scheduled for all
 * the groups last.
 */
package calmelio;

import java.util.Collection;

/**
 * This class is responsible for "Revert..." action.
 */
public final class BlockChangeActions extends ContextAction {

	private final Controller context;
	private final ConditionFilter comparisonOptions;

	/**
	 * Initializes the action for the given context.
	 */
	public BlockChangeActions(Controller aContext) {
		context = Preconditions.checkNotNull(aContext);

		// The filter is filled once here and only read in isEnabledFor, so adding or dropping a
		// set call changes which file states enable the action.
		comparisonOptions = new ConditionFilter();
		comparisonOptions.setConflicted();
		comparisonOptions.setUnknown();
		comparisonOptions.setMissing();
		comparisonOptions.setMerged();
		comparisonOptions.setRemoved();
		comparisonOptions.setMoved();
		comparisonOptions.setCopied();
	}

	@Override
	protected boolean isEnabledFor(TreeTableSelection selection, FileEntry entry) {
		if (entry == null) {
			return false;
		}
		// Directory entries never enable this action, even when their state would pass the filter.
		if (!entry.isFile()) {
			return false;
		}
		return comparisonOptions.accepts(entry.getFileState());
	}

	@Override
	protected void performFor(TreeTableSelection selection, FileEntry entry) {
		// A null task means the confirmation was declined, so nothing is queued.
		final Task action = buildAction(entry);
		if (action == null) {
			return;
		}
		context.getTaskRunner().addRunnable(action);
	}

	/**
	 * @return The action executing the command, or <code>null</code> if canceled by the user.
	 */
	private Task buildAction(FileEntry entry) {
		// The confirmation text is built from the number of selected files, so the user sees how
		// many files will lose their changes.
		if (!DialogHelper.showConfirmDialog(RevertStrings.getRevertDialogTitle(),
				RevertStrings.getConfirmMessage(entry.getSelectedFiles().size()),
				RevertStrings.getLossWarning(), RevertStrings.getRevertButtonText(), true, context.getWindow())) {
			return null;
		}

		final ContextProvider changeListManager = context.getViewContext().getRepository().getRoot();
		final MessageSink messageSink = context.getMessageSink();
		// Grouping by root lets each group get command targets created for its own root directory.
		final Iterable groups = FileGroup.groupByRoot(entry.getSelectedFiles(), false);

		// sequence the phase actions
		final TaskSequence result = new TaskSequence(context.getApplication().getUpdateListener(), context.getWindow());

		// Within a group the three steps are appended in this order to the one shared sequence,
		// and groups follow each other. A group without matching files for a step adds nothing for
		// that step.
		for (FileGroup group : (Iterable<FileGroup>) groups) {
			addRemovedBlock(group, messageSink, changeListManager, result);
			addAddedBlock(group, messageSink, changeListManager, result);
			addModifiedBlock(group, messageSink, changeListManager, result);
		}

		// update refresh action
		DiffTaskRunner.scheduleIterable(groups, context.getActions(), result);
		return result;
	}

	private void addRemovedBlock(FileGroup group, MessageSink messageSink, ContextProvider changeListManager, TaskSink result) {
		// An empty match list skips the step, so no command is created for it.
		final Collection items = group.getFilesMatching(new ChangeKindFilter(this));
		if (items.isEmpty()) {
			return;
		}
		final CvsCommand command = createTarget(group, messageSink, changeListManager);
		final AddCommand3 addCommand = new AddCommand3(items);
		result.add(new ListenerScopedHandler(addCommand, command, messageSink));
	}

	/**
	 * Every step builds a fresh target the same way, so settings changed on one target, such as
	 * the tolerant flag, do not leak into another.
	 */
	private CvsCommand createTarget(FileGroup group, MessageSink messageSink, ContextProvider changeListManager) {
		return CvsCommand.create(group.getRoot(), messageSink, context.getWindow(), changeListManager, context);
	}

	private void addAddedBlock(FileGroup group, MessageSink messageSink, ContextProvider changeListManager, TaskSink result) {
		final Collection items = group.getFilesMatching(new ChangeKindFilter2(this));
		if (items.isEmpty()) {
			return;
		}
		final CvsCommand command = createTarget(group, messageSink, changeListManager);
		final RemoveFilesAction removeCommand = new RemoveFilesAction(items);
		result.add(new ListenerScopedHandler(removeCommand, command, messageSink));
	}

	private void addModifiedBlock(FileGroup group, MessageSink messageSink, ContextProvider changeListManager, TaskSink result) {
		final Collection items = group.getFilesMatching(new ModifiedKindFilter(this));
		if (items.isEmpty()) {
			return;
		}
		final CvsCommand command = createTarget(group, messageSink, changeListManager);
		// Only the update step's target is made tolerant. The add and remove steps use plain
		// targets.
		command.enableTolerant();
		final UpdateCommand updateCommand = UpdateCommand.of(items);
		// Discarding local changes is what makes this update a revert rather than a merge.
		updateCommand.setDiscardLocal(true);
		result.add(new CommandRunner2(updateCommand, command, messageSink));
	}
}
