/*
 * Enables itself for a file entry whose entry is checked out, is not in the REMOVED state and has
 * a change type the filter accepts. When performed, it builds an AnnotateCommand for the entry's
 * repository path, pinned to the entry's revision or, failing that, its sticky date. That command
 * is paired with a CvsCommand for the first root group in a ScopedRunner and wrapped in a
 * TaskSequence, which is queued on the controller's task runner.
 */
package calmelio;

/**
 * Context action that queues a command for the revision of the selected entry.
 */
public final class ChangeLogHandler extends ContextAction
{
    private final Controller context;
    private final ConditionFilter filter;

    /**
     * Takes the checked-out files that the repository has (unchanged ones too, as the other
     * commands that read files from the repository do).
     */
    public ChangeLogHandler(Controller context)
    {
        Preconditions.checkNotNull(context);
        this.context = context;

        // The filter is given the added, deleted, renamed, conflicted and ignored settings, and
        // isEnabledFor consults it as its final check.
        this.filter = new ConditionFilter();
        filter.setAdded();
        filter.setDeleted();
        filter.setRenamed();
        filter.setConflicted();
        filter.setIgnored();
    }

    protected boolean isEnabledFor(TreeTableSelection selection,
        FileEntry entry)
    {
        if (entry == null)
            return false;

        final Entry ce = entry.getEntry();
        if (ce == null)
            return false;
        else if (!ce.isCheckedOut() || ce.getState() == ChangeType4.REMOVED)
            return false;

        // Only checked-out entries that are not removed reach this point, and their change type
        // then decides.
        return filter.accepts(entry.getChangeType());
    }

    protected void performFor(TreeTableSelection selection, FileEntry entry)
    {
        final Task task = createChange(entry);
        this.context.getTaskRunner().addRunnable(task);
    }

    private Task createChange(FileEntry node)
    {
        // The node's own controller, not the one held in the field, supplies the repository
        // format, the update listener and the task context.
        final Controller context = node.getController();
        // Groups the node's entries by root and keeps only the first group, which is cast to
        // FileGroup.
        final FileGroup group = (FileGroup) Iterables.first(FileGroup.groupByRoot(node.getEntries(), true));
        final RepositoryPath remote = group.getSingleEntry();
        final CvsCommand command = node.commandFor(group);

        final Entry ce = node.getEntry();
        final AnnotateCommand log = new AnnotateCommand(remote,
            context.getViewContext().getRepository().getRoot().getFormat());

        // The revision takes precedence over the sticky date, and with neither set the annotate
        // command is left unpinned.
        if (ce.isCheckedOut()) {
            if (ce.getRevision() != null)
                log.setRevision(ce.getRevision());
            else if (ce.getStickyDate() != null)
                log.setDate(ce.getStickyDate());
        }

        final Action3 list = new ScopedRunner(log, command, context);

        return TaskSequence.create(list, context.getApplicationContext().getUpdateListener(),
            context.getContext());
    }
}
