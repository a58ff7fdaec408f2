package calmelio;

/**
 * The repository browser's select button: enabled while exactly one folder is selected, takes it
 * as the browser's result.
 */
final class RefreshSelectionAction extends EnabledOnSelectionAction {
    private final RepositoryBrowserPanel owner;

    RefreshSelectionAction(RepositoryBrowserPanel owner, TreeSelectionTracker selection) {
        super(selection);
        this.owner = owner;
    }

    @Override
    protected boolean isExecutable(Validatable2 target) {
        // The cast needs the tracker given to the constructor; only a single selected TagEntryNode
        // enables the button.
        return ((TreeSelectionTracker) target).getSingleValue() instanceof TagEntryNode;
    }

    @Override
    protected void doExecute(Validatable2 target) {
        owner.updateSelection();
    }
}
