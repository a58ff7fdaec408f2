/*
 * Context action on a file table entry: enabled for an entry with files whose status passes the
 * filter, and when performed it registers a task sequence on the project's listener registry.
 */
package calmelio;

import java.util.Set;

public final class MergeHandler2 extends ContextAction {
    private final ProjectContext context;
    private final ConditionFilter filter;

    public MergeHandler2(ProjectContext context) {
        this.context = Checks.checkNotNull(context);

        // The filter is set up once here and consulted by isEnabledFor for every selection.
        this.filter = new ConditionFilter();
        this.filter.setRemoved();
        this.filter.setCopied();
        this.filter.setIgnored();
    }

    @Override
    protected boolean isEnabledFor(TreeTableSelection selection, FileEntry slot) {
        if (slot == null) {
            return false;
        }

        // Works on the selected rows of the file table, so only such a selection enables it.
        if (!slot.hasEntries()) {
            return false;
        }

        return this.filter.accepts(slot.getStatus());
    }

    @Override
    protected void performFor(TreeTableSelection selection, FileEntry slot) {
        // The sequence is built for this entry and handed to the registry; nothing runs inline
        // here.
        Task listener = buildCommand(slot);
        context.getListenerRegistry().addListener(listener);
    }

    private Task buildCommand(FileEntry slot) {
        SelectionHandler5 context2 = context.getContext();
        Set files = slot.getFiles();

        TaskSequence sequence = new TaskSequence(context.getApplicationContext().getUpdateListener(), context.getContext());
        // The sticky tag step is added first, using the repository's line-ending setting, so it
        // comes before whatever DiffTaskRunner then schedules onto the same sequence.
        sequence.addSubTask(StickyTagOperation.createSet(files,
            slot.getProject().getRepositoryRoot().getFileSettings().getLineEndings(), "Unpin Revision", context2));

        DiffTaskRunner.scheduleFor(slot.getSourceDirectory(), files, context.getResultCallback(), sequence);

        return sequence;
    }
}
