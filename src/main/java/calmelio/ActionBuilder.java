/*
 * Builds and queues a tagging task for one selected file entry. Enablement depends on the entry's
 * change kind, checked against a filter set up in the constructor; if the entry has no change
 * kind, it depends on whether it is an included directory. When performed, a dialog is filled from
 * the entry and shown; on confirmation its values decide which commands are appended to a
 * TaskSequence. The sequence is then handed to the controller's task runner. A non-null tag name
 * leads to branch-tag commands over changed files, otherwise tag commands over plain files,
 * optionally followed by update commands, a remote-state refresh and scheduled per-file work.
 */
package calmelio;

import java.util.Collection;
import java.util.Iterator;

public final class ActionBuilder extends ContextAction
{
	private final Controller context;
	private final ConditionFilter rowFilter;
	private TagTransactionPanel entryFormatter;

	public ActionBuilder(Controller context)
	{
		// The controller is passed through Preconditions.checkNotNull before being stored; every
		// later step reads the frame, task runner, settings and event sink from it.
		this.context = Preconditions.checkNotNull(context);
		// rowFilter is configured once here with five setters and never changed afterwards; it
		// alone decides enablement for entries that carry a change kind.
		rowFilter = new ConditionFilter();
		rowFilter.setUnknown();
		rowFilter.setRemoved();
		rowFilter.setMoved();
		rowFilter.setCopied();
		rowFilter.setIgnored();
	}

	@Override
	protected boolean isEnabledFor(TreeTableSelection selection, 
                                        FileEntry entry)
	{
		// The change kind is tested before the directory status, so a directory entry that has a
		// change kind is judged only by rowFilter.
		if(entry == null)
			return false;
		if(entry.hasChangeKind())
			return rowFilter.accepts(entry.getChangeKind());
		if(entry.isDirectoryEntry())
			return entry.isIncludedDirectory();
		return false;
	}

	@Override
	protected void performFor(TreeTableSelection selection,
                                  FileEntry entry)
	{
		// buildEntry returns null when the dialog is cancelled, and then nothing is queued.
		Task task = buildEntry(entry);
		if(task == null)
			return;
		context.getTaskRunner().addRunnable(task);
	}

	private Task buildEntry(FileEntry entry)
	{
		// The dialog is created on first use and reused by later invocations; applyTo refills it
		// from the current entry each time before it is shown.
		if(entryFormatter == null)
			entryFormatter = new TagTransactionPanel(context.getFrame());
		entryFormatter.applyTo(entry, context);
		if(!DialogHelper.isDialogConfirmed(entryFormatter, context.getFrame()))
			return null;

		String revision = entryFormatter.getRemoteName();
		String tagName = entryFormatter.getTagName();
		// The exclude check box only adds update items after the tag items; it does not change
		// which tag path runs.
		boolean extraFlag = entryFormatter.isExcludeChecked();

		TaskSequence sequence = new TaskSequence(
				context.getApplicationContext().getUpdateListener(),
				context.getFrame());

		// Exactly one tagging path runs: a tag name selects branch tagging over the changed files,
		// while a null tag name selects plain tagging over the plain files using only the
		// revision.
		if(tagName != null)
			addChangedItems(
					entry.getChangedFiles(), entry, revision, tagName, sequence);
		else
			addPlainItems(entry.getPlainFiles(), entry, revision, sequence);

		if(extraFlag)
			addExtraItems(entry.getPlainFiles(), entry, revision, sequence);

		// The remote state refresh is added only when the license enables it and refresh-after-tag
		// is configured.
		if(context.getApplicationContext().getHost().getHeader().isEnabled() &&
		   context.getApplicationContext().getSettings().getActionSettings().getRemoteStateSettings().isRefreshAfterTag())
			RowFilter.addFilters(entry, context, sequence);

		// Scheduling per-file work for all files of the entry comes last, after any refresh
		// filters, so it is appended at the end of the sequence.
		DiffTaskRunner.scheduleIterable(
				entry.getAllFiles(),
				context.getActions(),
				sequence);
		return sequence;
	}

	private void addChangedItems(Iterable groups,
						FileEntry entry,
						String revision,
						String tagName,
						TaskSequence sequence)
	{
		// Each group yields one ExecutionWrapper that pairs its branch-tag command with the
		// group's own CvsCommand from the entry.
		for(Iterator iter = groups.iterator(); iter.hasNext();)
		{
			FileGroup group = (FileGroup)iter.next();
			CvsCommand command =
								entry.createCommand(group);
			// The group is required to have no files of its own, so the nodes to tag are listed
			// from its directory instead.
			Preconditions.checkTrue(!group.hasFiles());
			Collection collection = TreeUtil.listNodes(
								group.getDirectory());
			CommandHandler tagCommand = 
								RepositoryTagCommand.newBranchTag(
										group.getLocalFile(),
										revision,
										tagName,
										collection);

			Action3 action = new ExecutionWrapper(
					tagCommand, command, context.getEventSink());
			sequence.add(action);
		}
	}

	private void addPlainItems(Iterable groups, FileEntry entry, String revision,
	                          TaskSequence sequence)
	{
		for(Iterator iter = groups.iterator(); iter.hasNext();)
		{
			FileGroup group = (FileGroup)iter.next();
			CvsCommand command = entry.createCommand(group);
			Action3 action = createItem(revision, group, command);
			sequence.add(action);
		}
	}

	/**
	 * Groups that hold files are tagged together through forMany, with a null CiFilter passed to
	 * getFilesMatching; otherwise only the group's local file is tagged.
	 */
	private Action3 createItem(String revision,
	                                   FileGroup group,
	                                   CvsCommand command)
	{
		TagCommand tagCommand;
		if(group.hasFiles())
			tagCommand = TagCommand.forMany(group.getFilesMatching((CiFilter)null), revision);
		else
			tagCommand = TagCommand.forSingle(group.getLocalFile(), revision);

		// Each plain tag command is fixed as a non-deleting branch tag, with its copy source taken
		// from the dialog's navigator.
		tagCommand.setDelete(false);
		tagCommand.setBranch(true);
		tagCommand.setCopy(entryFormatter.getNavigator());

		return new ExecutionWrapper(tagCommand, command, context.getEventSink());
	}

	private void addExtraItems(Iterable groups,
							   FileEntry entry,
                               String revision,
                               TaskSequence sequence)
	{
		for(Iterator iter = groups.iterator(); iter.hasNext();)
		{
			FileGroup group = (FileGroup)iter.next();
			CvsCommand command = entry.createCommand(group);
			Action3 action =
				createExtraItem(revision, group, command);
			sequence.add(action);
		}
	}

	/**
	 * Mirrors createItem but builds an UpdateCommand, wrapped in CommandRunner2 instead of
	 * ExecutionWrapper.
	 */
	private Action3 createExtraItem(String revision,
	                                 FileGroup group,
	                                 CvsCommand command)
	{
		UpdateCommand workspaceCommand;
		if(group.hasFiles())
			workspaceCommand = UpdateCommand.of(group.getFilesMatching((CiFilter)null));
		else
			workspaceCommand = UpdateCommand.of(group.getLocalFile());

		// The update keeps local changes (as "cvs update -r" does; the flag set here is a global
		// option of the command, quiet), creates missing directories, recurses and prunes empty
		// ones.
		workspaceCommand.getRegistry().setFourth(true);
		workspaceCommand.setBuildDirs(true);
		workspaceCommand.setRecursive(true);
		workspaceCommand.setPrune(true);
		// The revision from the dialog is passed to the update through setTooltip.
		workspaceCommand.setTooltip(revision);
		return new CommandRunner2(workspaceCommand, command, context.getEventSink());
	}
}
