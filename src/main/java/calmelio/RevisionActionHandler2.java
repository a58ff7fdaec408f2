package calmelio;

import java.util.Collection;

/**
 * Creates a context action that deletes the selected files when the user confirms the action.
 */
public final class RevisionActionHandler2 extends ContextAction {

    private final Controller context;
    private final ConditionFilter matcher;

    /**
     * Creates a new context action for the specified controller.
     *
     * @param xr the controller to run the tasks with
     */
    public RevisionActionHandler2(Controller xr) {
        context = Preconditions.checkNotNull(xr);
        matcher = new ConditionFilter();
        // A strict filter decides whether a multi-file selection is eligible.
        matcher.setStrict();
    }

    @Override
    protected boolean isEnabledFor(TreeTableSelection sel, FileEntry p) {
        if (p == null) { return false; }
        // project with selected files
        if (p.getSelectedFiles().size() > 0) { return matcher.accepts((p).getSelection()); }
        // single project selected
        CvsDirectory fp = p.getDirectory();
        if (fp != null && fp.getRepositoryEntry() != null) {
            State pf = fp.getState();
            // A single project qualifies only when it is in a repository and is unchanged,
            // modified or added.
            return pf.isManaged() || pf == State.ADDED;
        } else {
            return false;
        }
    }

    @Override
    protected void performFor(TreeTableSelection sel, FileEntry p) {
        Collection selection = p.getSelectedFiles();
        // A declined confirmation returns before any task is built, so nothing is deleted.
        if (!DialogHelper.showConfirmDialog(DeleteLocalFilesText.deleteDialogTitle(), DeleteLocalFilesText.confirmDeleteMessage(selection.size()), DeleteLocalFilesText.restoreWarningMessage(selection.size()), DeleteLocalFilesText.deleteButtonText(), true, context.getContext())) {
            return;
        }
        Task r = buildRequest(selection, p.getWorkingCopy(), context.getContext());
        context.getTaskRunner().addRunnable(r);
    }

    private Task buildRequest(Collection selection, CvsDirectory a, SelectionHandler5 d) {
        // The delete runs first in the sequence, and the refresh of the deleted files is queued
        // after it.
        TaskSequence r = new TaskSequence(context.getApplicationContext().getUpdateListener(), d);
        r.addSubTask(new FileDeleteTask(selection, a, d));
        DiffTaskRunner.scheduleFor(a, selection, context.getActions(), r);
        return r;
    }

}
