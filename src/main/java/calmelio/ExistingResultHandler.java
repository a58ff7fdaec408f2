package calmelio;

/**
 * Action that hands the single selected node to the owning RevisionDialog.
 */
class ExistingResultHandler extends ActionBase {

    ExistingResultHandler(
        RevisionDialog owner, TableSelectionTracker pd)
    {
        super(pd);
        this.owner = owner;
    }

    final RevisionDialog owner;

    protected boolean hasResult(TableSelectionTracker pd) {
        // This is enabled only when exactly one row is selected.
        return pd.getSingleSelection() != null;
    }

    protected void applyResult(TableSelectionTracker pd) {
        // The single selection must be a TreeNode2.
        TreeNode2 node = (TreeNode2)pd.getSingleSelection();
        RevisionDialog.access$000(owner, node);
    }

    @Override
    protected void doExecute(Validatable2 pd) {
        applyResult((TableSelectionTracker)pd);
    }

    @Override
    protected boolean isExecutable(Validatable2 pd) {
        return hasResult((TableSelectionTracker)pd);
    }
}
