/*
 * A text field whose committed value is a name chosen in a ToolPanel dialog, and whose action is
 * enabled only while a TaskLauncher is held. scheduleFor, scheduleAll and scheduleEntry build a
 * launcher, either from file groups or from a single command, and store it; cancel clears it. The
 * stored launcher is passed to the panel when the user commits a selection. runOnce checks the
 * current text as a tag name.
 */
package calmelio;

import java.util.Collection;
import java.util.Collections;

public final class RefreshJob extends PathTextField {
    private final BranchFilter source;
    private final SelectionHandler5 repository;
    private TaskLauncher currentJob;

    public RefreshJob(String buttonTitle, BranchFilter source, SelectionHandler5 repository) {
        super(buttonTitle);
        this.source = Preconditions.checkNotNull(source);
        this.repository = Preconditions.checkNotNull(repository);

        setColumns(20);
        // The action stays disabled until setCurrentJob receives a launcher.
        setActionEnabled(false);
    }

    @Override
    protected void commitSelection() {
        ToolPanel panel = new ToolPanel(currentJob, source, repository);
        // The text is left unchanged when the dialog is not confirmed or when it yields a null
        // name.
        if (!DialogHelper.isDialogConfirmed(panel, repository)) return;

        String tokenName = panel.getResult3().getName();
        if (tokenName == null) return;

        setText(tokenName);
        setCommitted(true);
    }

    public String getName() { return getTextOrNull(); }

    public void scheduleFor(FileEntry e, Controller ctx) {
        Preconditions.checkNotNull(e);

        // Collects the file groups under the entry's directory and hands them to scheduleAll.
        scheduleAll(FileGroup.collectGroups(e.getDirectory(), true, true, true), ctx);
    }

    public void scheduleAll(Iterable jobs, Controller ctx) {
        Collection collection = ItemExecutor.collectWithContext(jobs, ctx, repository);

        setCurrentJob(new TaskLauncher(collection, new RunnerAdapter(ctx.getListenerRegistry()), ctx.getCallback(), ctx
            .getApplicationContext(), ctx.getViewContext().getDisplayModel()));
    }

    public void scheduleEntry(CvsCommand command, RepoPath targetFile, Controller ctx, TargetHolder target) {
        ItemExecutor e = ItemExecutor.createForTarget(command, targetFile, ctx.getApplicationContext().getTaskQueue());

        setCurrentJob(new TaskLauncher(Collections.singleton(e), new RunnerAdapter(ctx.getListenerRegistry()), ctx
            .getCallback(), ctx.getApplicationContext(), target));
    }

    /**
     * Throws ValidationException when the current name is not a valid tag.
     */
    public void runOnce() throws ValidationException {
        InputValidators.requireValidTag(getName(), this);
    }

    public void cancel() { setCurrentJob(null); }

    /**
     * This is the only place that keeps the enabled state in step with currentJob; null disables
     * the action.
     */
    private void setCurrentJob(TaskLauncher launcher) {
        currentJob = launcher;
        setActionEnabled(launcher != null);
    }
}
