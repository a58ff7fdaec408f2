/*
 * Table action enabled only when exactly one item is selected. It opens the repository dialog for
 * that item and, if the dialog returns true, refreshes the table and selects the item again.
 */
package calmelio;

class TableEditAction extends ActionBase {
    
    final RevisionDialog owner;
    
    TableEditAction(RevisionDialog owner, TableSelectionTracker t) {
        super(t);
        this.owner = owner;
    }
    
    protected boolean canHandle(TableSelectionTracker t) {
        return t.getSingleSelection() != null;
    }
    
    protected void applyEdit(TableSelectionTracker t) {
        final TreeNode2 item = (TreeNode2)t.getSingleSelection();
        if (!RepositoryDialog.showDialog(item,
                owner.workspace,
                owner.context.getApplicationContext(),
                owner.context.getCallback(),
                new DuplicateNameChecker(owner),
                owner.context.getContext())) {
            // A false dialog result leaves the table untouched.
            return;
        }
        t.getTableModel().fireTableDataChanged();
        // Reselects after the full refresh, since fireTableDataChanged clears the JTable
        // selection.
        TableSelections.selectObject(t.getTable(), item);
    }

    @Override
    protected void doExecute(Validatable2 source) {
        applyEdit((TableSelectionTracker) source);
    }

    @Override
    protected boolean isExecutable(Validatable2 source) {
        return canHandle((TableSelectionTracker) source);
    }
}
