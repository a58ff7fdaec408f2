/*
 * Updates the selected files or directory after an options dialog, first adding any new or added
 * parent directories. isEnabledFor accepts files by state, or a single classic directory that is
 * managed, modified, new, or added below a managed ancestor. buildAction fills one TaskSequence in
 * three phases over the same groups: directory adds for each group, then one update per group with
 * local changes discarded and the dialog's options applied, then a diff refresh and, if the dialog
 * enables it, a remote state load. forSwitch gives the same action with the Switch title.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * Action updating the selected files, adding not yet added parent directories first.
 */
public final class LineChangeActions extends ContextAction {

	/**
	 * Update options, prefilled from the defaults in the project's update settings.
	 */
	private final CvsOptionsPanel itemFilter;
	private final Controller context;
	private final ConditionFilter comparisonOptions;

	/**
	 * Initializes the action for the given context.
	 */
	public LineChangeActions(Controller aContext) {
		context = Preconditions.checkNotNull(aContext);
		// The options panel lives as long as the action and is set up again on each run.
		itemFilter = new CvsOptionsPanel(aContext.getWindow(), aContext.getApplication().getHost().getHeader().isEnabled());
		// The dialog carries the Update title; the Switch command's (see forSwitch) its own.
		itemFilter.setTitle(UpdateStrings.getUpdateTitle());

		// Filled once and only read for file entries in isEnabledFor.
		comparisonOptions = new ConditionFilter();
		comparisonOptions.setAdded();
		comparisonOptions.setUnknown();
		comparisonOptions.setMissing();
		comparisonOptions.setRemoved();
		comparisonOptions.setMoved();
		comparisonOptions.setCopied();
		comparisonOptions.setIgnored();
	}

	/**
	 * The action of the Switch command: the same update with the dialog under the Switch title.
	 */
	public static LineChangeActions forSwitch(Controller aContext) {
		// The Switch variant differs only in the dialog title set after construction.
		final LineChangeActions action = new LineChangeActions(aContext);
		action.itemFilter.setTitle(UpdateStrings.getSwitchTitle());
		return action;
	}

	@Override
	protected boolean isEnabledFor(TreeTableSelection selection, FileEntry entry) {
		if (entry == null) {
			return false;
		}
		if (entry.isFile()) {
			return comparisonOptions.accepts(entry.getFileState());
		}
		else {
			final CvsTreeNode node = entry.getNode();
			// Multi-node selections and non-classic directories are never enabled.
			if (!entry.hasSingleNode() || !node.isClassicCvsDirectory()) {
				return false;
			}
			final CvsDirectory directory = node.getClassicCvsDirectory();
			Preconditions.checkNotNull(directory);
			final State state = directory.getState();
			// A managed, modified or new directory enables the action at once.
			if (state.isManaged() || directory.isModified() || state == State.NEW) {
				return true;
			}
			// For an added directory, added ancestors are skipped and the first other ancestor
			// decides. For example, in a/b/c with b and c added and a managed, the action is
			// enabled. If a is new, it is not. If every ancestor is added, the walk ends without a
			// decision and the action is disabled.
			if (state == State.ADDED) {
				CvsDirectory parent = directory.getParent();
				while (parent != null) {
					final State parentState = parent.getState();
					if (parentState != State.ADDED) {
						return parentState.isManaged();
					}
					parent = parent.getParent();
				}
			}
			return false;
		}
	}

	@Override
	protected void performFor(TreeTableSelection selection, FileEntry entry) {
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
		// The defaults are handed over as a supplier, so the project's update settings are only
		// fetched when the panel needs them.
		itemFilter.setup(entry, context, () -> entry.getProject().getUiSettings().getActionSettings().getUpdateSettings());
		// A cancelled dialog yields null and nothing is queued.
		if (!DialogHelper.isDialogConfirmed(itemFilter, context.getWindow())) {
			return null;
		}

		final ContextProvider changeListManager = context.getViewContext().getRepository().getRoot();
		// The groups are walked twice and then passed on, so they must be iterable more than once.
		final Iterable groups = entry.getGroups();

		// sequence the phase actions
		final TaskSequence result = new TaskSequence(context.getApplication().getUpdateListener(), context.getWindow());

		// 1. add the not yet added directories
		for (FileGroup group : (Iterable<FileGroup>) groups) {
			// The target is created even when the group turns out to need no directory adds.
			final CvsDirectory targetDirectory = group.getRoot();
			final CvsCommand target = CvsCommand.create(targetDirectory, context.getMessageSink(), context.getWindow(), changeListManager, context);
			// Parents come before children in this list, so the add creates directories top-down.
			final List items = collectEntries(group, targetDirectory);
			if (items.isEmpty()) {
				continue;
			}
			final AddCommand2 addCommand = new AddCommand2(items);
			result.add(new ListeningCommand(addCommand, target, context.getMessageSink()));
		}

		// 2. add update actions
		for (FileGroup group : (Iterable<FileGroup>) groups) {
			// Updates use the entry's own command for the group, not the target built in phase 1.
			final CvsCommand target = entry.createCommand(group);
			// A group with files updates those files; otherwise it updates the group's own local
			// file.
			final UpdateCommand update = group.hasFiles()
					? UpdateCommand.of(group.getFilesMatching((CiFilter) null))
					: UpdateCommand.of(group.getLocalFile());
			update.setDiscardLocal(true);
			// The dialog's choices are applied last, on top of discarding local changes.
			itemFilter.fill(update, target);
			result.add(new CommandRunner2(update, target, context.getMessageSink()));
		}

		// 3. update refresh action
		DiffTaskRunner.scheduleIterable(groups, context.getActions(), result);
		// The remote load is appended after the refresh, and only when the dialog enables the
		// buffer option.
		if (itemFilter.isBufferEnabled()) {
			RemoteStateRefresher.submitLoad(groups, context, result);
		}
		return result;
	}

	private List collectEntries(FileGroup group, CvsDirectory targetDirectory) {
		final List localEntries = new ArrayList();
		// With files, every file's directory chain is collected; otherwise only the group's
		// directory chain.
		if (group.hasFiles()) {
			for (final Entry entry : (List<Entry>) group.getFiles()) {
				collectMatches(entry.getDirectory(), targetDirectory, localEntries);
			}
		}
		else {
			collectMatches(group.getDirectory(), targetDirectory, localEntries);
		}
		return localEntries;
	}

	private void collectMatches(CvsDirectory entry, CvsDirectory targetDirectory, List localEntries) {
		final State state = entry.getState();
		// The upward walk stops at the first directory that is neither new nor added.
		if (state != State.NEW && state != State.ADDED) {
			return;
		}
		// Recursing before adding puts ancestors first. For example, x (new) containing y (new)
		// gives [x, x/y].
		collectMatches(entry.getParent(), targetDirectory, localEntries);
		final Path path = TreeUtil.getPathTo(targetDirectory, entry);
		// Sibling files share parents, so each path is added once.
		if (localEntries.contains(path)) {
			return;
		}
		localEntries.add(path);
	}
}
