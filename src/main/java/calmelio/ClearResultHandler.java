/*
 * Action that is always executable. When run, it passes its owner and null to
 * RevisionDialog.access$000, the same call ExistingResultHandler makes with the selected node.
 */
package calmelio;

class ClearResultHandler extends ActionBase {

    ClearResultHandler(
        RevisionDialog owner, TableSelectionTracker pd)
    {
        super(pd);
        this.owner = owner;
    }

    final RevisionDialog owner;

    protected boolean alwaysAccepts(TableSelectionTracker pd) {
        return true;
    }

    protected void clearResult(TableSelectionTracker pd) {
        RevisionDialog.access$000(owner, null);
    }

    @Override
    protected void doExecute(Validatable2 pd) {
        clearResult((TableSelectionTracker)pd);
    }

    @Override
    protected boolean isExecutable(Validatable2 pd) {
        return alwaysAccepts((TableSelectionTracker)pd);
    }
}
