/*
 * Context action that works on one editable file entry whose status the filter accepts. It builds
 * a task sequence that first resets sticky tags on the entry's revisions, then hands the sequence
 * to DiffTaskRunner for the source directory, and queues it on the controller's task runner.
 */
package calmelio;

import java.util.Set;

public final class ChangeSetAction2 extends ContextAction {
    
    private final Controller context;
    private final ConditionFilter filter;
    
    public ChangeSetAction2(Controller context) {
        this.context = Preconditions.checkNotNull(context);

        // The filter is configured for the removed, copied and ignored statuses; isEnabledFor asks
        // it about the entry's status.
        this.filter = new ConditionFilter();
        filter.setRemoved();
        filter.setCopied();
        filter.setIgnored();
    }

    @Override
    protected boolean isEnabledFor(TreeTableSelection sel, FileEntry rp) {
        // A missing or read-only entry disables the action before the status filter is consulted.
        if (rp == null) {
            return false;
        }
        if (!rp.isEditable()) {
            return false;
        }
        return filter.accepts(rp.getStatus());
    }

    @Override
    protected void performFor(TreeTableSelection sel, FileEntry rp) {
        final Task command = buildCommand(rp);
        this.context.getTaskRunner().addRunnable(command);
    }

    private Task buildCommand(FileEntry rp) {
        final SelectionHandler5 wd = context.getContext();
        // The same revision set feeds both the sticky-tag reset and the diff scheduling.
        final Set tags = rp.getRevisions();

        final TaskSequence composite = new TaskSequence(
                this.context.getApplicationContext().getUpdateListener(),
                this.context.getContext()
        );
        // The reset subtask is added before scheduleFor receives the sequence, so it comes ahead
        // of anything added there.
        composite.addSubTask(
                StickyTagOperation.createReset(
                        tags,
                        rp.getProject().getRepositoryRoot().getFileSettings().getLineEndings(),
                        getName2(),
                        wd
                )
        );

        DiffTaskRunner.scheduleFor(
                rp.getSourceDirectory(),
                tags,
                this.context.getResultCallback(),
                composite
        );

        return composite;
    }
}
