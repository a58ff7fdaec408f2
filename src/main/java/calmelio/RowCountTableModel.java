/*
 * Table model whose row count is countDataRows, plus one when hasExtraRow is true; subclasses
 * supply loadRows and countDataRows. attachListener and detachListener add and remove this model
 * on a DefaultItemObserver that each instance creates.
 */
package calmelio;

import java.util.List;

public abstract class RowCountTableModel extends RefreshableTableModel {
    private boolean hasExtraRow;
    private ItemObserver rowNotifier = new DefaultItemObserver();

    public abstract void loadRows(List rows);

    public abstract int countDataRows();

    protected RowCountTableModel() {
    }

    @Override
    public final int getRowCount() {
        int rows = countDataRows();
        return hasExtraRow ? (rows + 1) : rows;
    }

    /**
     * @return the table that shows this model, null before one is created
     */
    public final AutoScrollTable getTable() {
        return getRenderContext();
    }

    public void attachListener() {
        rowNotifier.itemAdded(this);
    }

    public void detachListener() {
        rowNotifier.itemRemoved(this);
    }
}
