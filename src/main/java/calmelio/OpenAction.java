package calmelio;

/**
 * Opens the project selected in the Project Manager; the manager closes with its changes applied.
 */
final class OpenAction extends ActionBase {

    final RepositoryPanel2 owner;

    OpenAction(RepositoryPanel2 owner, TableSelectionTracker tracker) {
        super(tracker);
        this.owner = owner;
    }

    @Override
    protected boolean isExecutable(Validatable2 target) {
        // Enabled only when exactly one row is selected; the target must be a
        // TableSelectionTracker.
        return ((TableSelectionTracker) target).isSingleSelection();
    }

    @Override
    protected void doExecute(Validatable2 target) {
        // The single selected row is cast to Project.
        owner.openProject((Project) ((TableSelectionTracker) target).getSingleSelection());
    }
}
