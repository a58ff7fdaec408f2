/*
 * A context action that shows a TagOptionsPanel for the selected file entry and, if the dialog is
 * confirmed, queues a TaskSequence of tag operations on the controller's task runner. It is
 * enabled for entries whose change type passes the ConditionFilter built in the constructor, or
 * for missing entries that are selectable. When the dialog's branch option is chosen, each group
 * gets a RepositoryTagCommand. Otherwise each group optionally gets a ListeningOperation2 first,
 * and then each property group gets a TagCommand.
 */
package calmelio;

import java.util.Collection;
import java.util.List;

public final class CommitAction2 extends ContextAction {

	private final Controller context;
	private final ConditionFilter preconditions;

	private TagOptionsPanel dialog;

	public CommitAction2(Controller context) {
		this.context = Checks.checkNotNull(context);
		preconditions = new ConditionFilter();
		// The precondition filter is configured with six conditions, and isEnabledFor tests
		// entries with children against it.
		preconditions.setUnknown();
		preconditions.setMissing();
		preconditions.setRemoved();
		preconditions.setMoved();
		preconditions.setCopied();
		preconditions.setIgnored();
	}

	@Override
	protected boolean isEnabledFor(TreeTableSelection selectionModel,
								 FileEntry selection) {
		if (selection == null) return false;
		if (selection.hasEntries()) return preconditions.accepts(selection.getChangeType());
		else if (selection.isMissing()) return selection.isSelectable();
		else return false;
	}

	@Override
	protected void performFor(TreeTableSelection selectionModel,
							FileEntry selection) {
		Task task = buildCommit(selection);
		if (task != null) context.getTaskRunner().addRunnable(task);
	}

	private Task buildCommit(FileEntry selection) {
		// The dialog is created on first use and reused afterwards, refilled from each new
		// selection.
		if (dialog == null) dialog = new TagOptionsPanel(context.getContext());

		dialog.applyTo(selection, context);

		// A cancelled dialog yields null, and performFor then queues nothing.
		if (!DialogHelper.isDialogConfirmed(dialog, context.getContext())) return null;

		String revision = dialog.getRemoteName();
		boolean branch = dialog.isNotLocal();
		String sticky = dialog.getAnotherTag();
		String message = dialog.getDateText();
		boolean copy = dialog.isCheckBoxChecked();
		boolean override = dialog.isMoveChosen();
		boolean delete = dialog.isEnsureNoOtherChosen();

		TaskSequence result = new TaskSequence(context.getApplicationContext().getUpdateListener(), context.getContext());
		// Branch mode tags whole groups from the repository; the other mode works on property
		// groups, optionally preceded by the plain operations.
		if (branch) {
			addFileItems(revision, sticky, message, selection, result);
		} else {
			if (delete) addPlainItems(revision, selection, result);
			addPropertyItems(revision, copy, override, selection, result);
		}

		// The remote state refresh is added only when the license enables it and refresh-after-tag
		// is configured.
		if (context.getApplicationContext().getHost().getHeader().isEnabled() && context.getApplicationContext().getSettings().getActionSettings().getRemoteStateSettings().isRefreshAfterTag()) {
			RowFilter.addFilters(selection, context, result);
		}

		return result;
	}

	private void addFileItems(String revision, String sticky, String message, FileEntry selection,
							   TaskSequence result) {
		CommandHandler command;
		for (FileGroup group: (List<FileGroup>) selection.getGroups()) {
			CvsCommand workDir = selection.createCommand(group);
			// Each group here must carry no file list; its files are taken from its directory tree
			// instead.
			Checks.checkTrue(!group.hasFiles());
			Collection files = TreeUtil.listNodes(group.getDirectory());
			command = RepositoryTagCommand.newTag(group.getLocalFile(),
					revision, sticky, message, files);
			result.add(new ScopedExecutor(command, workDir,
					context.getMessageSink()));
		}
	}

	private void addPlainItems(String revision, FileEntry selection, TaskSequence result) {
		for (FileGroup group: (List<FileGroup>) selection.getGroups()) {
			CvsCommand workDir = selection.createCommand(group);
			Checks.checkTrue(!group.hasFiles());
			CvsDirectory node = group.getDirectory();
			result.add(ListeningOperation2.create(
					group.getLocalFile(), revision, false, node, workDir,
					context.getMessageSink()));
		}
	}

	private void addPropertyItems(String revision, boolean copy, boolean override,
							   FileEntry selection, TaskSequence result) {
		TagCommand command;
		for (FileGroup group: (List<FileGroup>) selection.getPropertyGroups()) {
			CvsCommand workDir = selection.createCommand(group);
			// A group with files gets one command over its files; any other group gets one command
			// for its local file.
			if (group.hasFiles()) {
				command = TagCommand.forMany(group.getFilesMatching((CiFilter) null), revision);
			} else {
				command = TagCommand.forSingle(group.getLocalFile(), revision);
			}
			// Delete and branch are always off on this path, while copy and force come from the
			// dialog.
			command.setDelete(false);
			command.setBranch(false);
			command.setCopy(copy);
			command.setForce(override);
			result.add(new ExecutionWrapper(command, workDir,
					context.getMessageSink()));
		}
	}

}
