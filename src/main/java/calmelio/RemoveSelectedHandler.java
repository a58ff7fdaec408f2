/*
 * Action that is enabled while at least one row is selected. Running it removes the selected items
 * from the owner frame's item collection, then clears the table selection through
 * TableSelections.clearSelection2.
 */
package calmelio;

class RemoveSelectedHandler extends ActionBase {

    RemoveSelectedHandler(
        RevisionDialog owner, TableSelectionTracker pd)
    {
        super(pd);
        this.owner = owner;
    }

    final RevisionDialog owner;

    protected boolean hasSelection(TableSelectionTracker pd) {
        return pd.getSelectionCount() > 0;
    }

    protected void removeSelected(TableSelectionTracker pd) {
        // The selected items are read from the tracker before the selection is cleared.
        owner.frame.getItems().removeAll(pd.getSelectedItems());
        TableSelections.clearSelection2(owner.frame.getTable());
    }

    @Override
    protected void doExecute(Validatable2 pd) {
        removeSelected((TableSelectionTracker)pd);
    }

    @Override
    protected boolean isExecutable(Validatable2 pd) {
        return hasSelection((TableSelectionTracker)pd);
    }
}
