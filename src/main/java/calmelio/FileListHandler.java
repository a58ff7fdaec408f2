/*
 * Enables on file entries whose revision set passes the filter. When run, it groups the selected
 * files by root and adds one listener-scoped remove entry per group to a task sequence. It then
 * schedules the diff refresh into the same sequence and registers the sequence as a listener with
 * the project.
 */
package calmelio;

import java.util.List;

/**
 * Action for a single file entry in one of the filtered states. It builds one remove task per file
 * group.
 */
public final class FileListHandler extends ContextAction
{
	private final CommandRegistry registry = new CommandRegistry();
    private final ProjectContext project;
    private final ConditionFilter filter;

	public FileListHandler(ProjectContext project)
	{
		this.project = Checks.checkNotNull( project );
		// Accepts only the unknown, missing, removed, copied and ignored states.
		this.filter = new ConditionFilter();
		filter.setUnknown();
        filter.setMissing();
        filter.setRemoved();
        filter.setCopied();
        filter.setIgnored();
	}

	@Override
	protected boolean isEnabledFor( TreeTableSelection tableSelection, FileEntry slot )
	{
		// Null and non-file entries are refused before the filter is asked.
		if ( slot == null || !slot.isFile())
			return false;

		return filter.accepts( slot.getRevisionSet());
	}

	@Override
	protected void performFor( TreeTableSelection tableSelection, FileEntry slot )
	{
		Task task = buildResult(slot);
        // A null task means no confirmation was given, and nothing is registered.
        if(task == null)
            return;

        project.getListenerRegistry().addListener(task);
	}

    private Task buildResult(FileEntry slot) {
        if(!(isEnabled() || DialogHelper.isDialogConfirmed(registry, project.getContext())))
            return null;

        List list = FileGroup.groupByRoot( slot.getFiles(), false );
        TaskSequence sequence = new TaskSequence( project.getApplicationContext().getUpdateListener(), project.getContext() );
        addEntries(list, slot, sequence);
        // The refresh runs after the entries are added, over the same group list and into the same
        // sequence.
        DiffTaskRunner.scheduleIterable((Iterable) list, project.getResultCallback(), sequence);
        return sequence;
    }

    private void addEntries(Iterable iterable, FileEntry slot, TaskSink collector) {
        for (FileGroup group : (Iterable<FileGroup>) iterable) {
            collector.add(createEntry(group, slot));
        }
    }

    private Action3 createEntry( FileGroup group, FileEntry slot )
	{
        // A null CiFilter is passed to getFilesMatching. Each command is also registered with
        // registry, the same object that the confirmation dialog is given.
        RemoveCommand command = new RemoveCommand( group.getFilesMatching( (CiFilter) null ) );
        registry.register(command);

        // Each entry pairs the remove command with the slot's command for this group and the
        // project's message sink.
        CvsCommand cvsCommand = slot.getCommand( group );
        return new ListenerScopedHandler( command, cvsCommand, project.getMessageSink() );
	}
}
