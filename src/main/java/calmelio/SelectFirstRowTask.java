package calmelio;

/**
 * Tries to select the first row.
 */
class SelectFirstRowTask implements Runnable
{
    /** Owner of the attribute table to select a row in. */
    final SelectionSync3 tableOwner;

    SelectFirstRowTask(SelectionSync3 tableOwner)
    {
        this.tableOwner = tableOwner;
    }

    @Override
    public void run()
    {
        // An existing selection is left untouched, so this never overrides a choice already made.
        if (tableOwner.view.getTable().getSelectedRowCount() > 0) {
            return;
        }
        // An empty table has no row 0 to select.
        if (tableOwner.view.getTable().getRowCount() == 0) {
            return;
        }
        TableSelections.selectRow(tableOwner.view.getTable(), 0);
    }
}
