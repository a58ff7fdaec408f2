/*
 * Presents a source table model in sorted row order through a view-to-model index map. Sort
 * entries are set by column or by name, and refreshSorting updates the header icons, merge-sorts
 * the map and fires a full change event. Each row-based call is translated through the map before
 * reaching the source model. The map is reset to identity whenever the source row count changes,
 * and a mismatch found on access is reported and then repaired by handling it as a table change.
 */
package calmelio;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class SortingTableModel extends DelegatingTableModel {
    private static final Logger2 LOGGER = ServiceRegistry
            .getLogger("q.sortingTableModel");
    /**
     * Sort column entries; it compares two model rows for mergeSort and gives header icons their
     * rank.
     */
    private final RecentItemList sortOrder = new RecentItemList();
    /**
     * rowMapping[viewRow] is the model row shown there; its length must equal the source row
     * count.
     */
    private transient int rowMapping[];

    public SortingTableModel(final RefreshableTableModel model) {
        super(model);
        // Identity map, so rows show in model order until a sort runs.
        updateRowMapping();
    }

    @Override
    public void tableChanged(final TableModelEvent e) {
        // The map is resized before sorting so the forwarded event matches the new data; without a
        // table it keeps its previous order.
        updateRowMapping();
        refreshSorting();
        fireTableChanged(e);
    }

    @Override
    public final Object getValueAt(final int rowIndex, final int columnIndex) {
        checkRowCount();
        // Out-of-range rows read as null instead of throwing.
        if (rowIndex < 0 || rowIndex >= rowMapping.length) {
            return null;
        }
        return getSourceModel().getValueAt(rowMapping[rowIndex], columnIndex);
    }

    @Override
    public void setValueAt(final Object value, final int rowIndex,
            final int columnIndex) {
        checkRowCount();
        if (rowIndex < 0 || rowIndex >= rowMapping.length) {
            // Out-of-range writes are dropped silently.
            return;
        }
        getSourceModel().setValueAt(value, rowMapping[rowIndex], columnIndex);
    }

    @Override
    protected TableCellRenderer createRenderer(final int row, final int column) {
        // toModelRow turns an out-of-range view row into -1, which the source model receives as
        // is.
        return getSourceModel().createRenderer(toModelRow(row), column);
    }

    @Override
    protected TableCellEditor createEditor(final int row, final int column) {
        return getSourceModel().createEditor(toModelRow(row), column);
    }

    @Override
    public boolean isCellEditable(final int row, final int column) {
        return getSourceModel().isCellEditable(toModelRow(row), column);
    }

    @Override
    public Object getRow(final int index) {
        return super.getRow(toModelRow(index));
    }

    @Override
    protected void prepareComponent(final Component component, final int row,
            final int column) {
        getSourceModel().prepareComponent(component, toModelRow(row), column);
    }

    @Override
    protected void setRenderContext(final AutoScrollTable table) {
        // Only sortable tables are accepted, because sort headers are updated through
        // ColumnSelectTable.
        if (!(table instanceof ColumnSelectTable))
            throw new IllegalArgumentException();
        // The table is stored here and passed on so the source model renders in the same table.
        super.setRenderContext(table);
        getSourceModel().setRenderContext(table);
    }

    public RefreshableTableModel getSourceModel() {
        return (RefreshableTableModel) getDelegate();
    }

    /**
     * Clears all sort entries; only with defaultSort does the map return to model order, otherwise
     * the current row order remains until the next re-sort.
     */
    public void resetSort(final boolean defaultSort) {
        sortOrder.setEntries(Collections.emptyList());

        if (defaultSort) {
            // Nulling forces updateRowMapping to rebuild even when the row count is unchanged.
            rowMapping = null;
            updateRowMapping();
        }
    }

    /**
     * Keys name their columns; a key whose name matches no column is skipped and the rest still
     * apply.
     */
    public void setSortColumns(final List list) {
        List entries = new ArrayList();
        for (Iterator j = list.iterator(); j.hasNext();) {
            TableSortKey key = (TableSortKey) j.next();
            int column = findColumnIndex(key.getColumnId());
            if (column < 0) {
                continue;
            }
            entries.add(new SortEntry(column, key.isReverse()));
        }
        sortOrder.setEntries(entries);
    }

    public boolean isSortedColumn(final int column) {
        return sortOrder.isLatest(column);
    }

    public void setSortColumn(final int col, final boolean reverse) {
        // Replaces every entry with this single column.
        sortOrder.setEntries(Collections.singletonList(new SortEntry(col,
                reverse)));
    }

    public void addSortColumn(final int col, final boolean reverse) {
        // Puts this column first in the sort entries.
        sortOrder.moveToFront(new SortEntry(col, reverse));
    }

    public void refreshSorting() {
        // Without a table or source model nothing is sorted and no event fires.
        if (getTable() == null || getSourceModel() == null) {
            return;
        } else {
            updateSortHeaders();
            sortRows();
            fireTableChanged(new TableModelEvent(this));
            return;
        }
    }

    /**
     * Inverse of setSortColumns: the given list is cleared and refilled with name-based keys from
     * the current entries.
     */
    public void fillSortColumns(final List list) {
        list.clear();
        for (Iterator j = sortOrder.getEntries().iterator(); j.hasNext();) {
            SortEntry entry = (SortEntry) j.next();
            String name = getDelegate().getColumnName(entry.getColumn());
            list.add(new TableSortKey(name, entry.isReverse()));
        }

    }

    private int findColumnIndex(final String name) {
        int count = getDelegate().getColumnCount();
        // The first column with an equal name wins; -1 means no match.
        for (int col = 0; col < count; col++)
            if (Comparisons.equal((Object) name, (Object) getDelegate().getColumnName(col)))
                return col;

        return -1;
    }

    private ColumnSelectTable getTable() {
        // setRenderContext only accepts a ColumnSelectTable, so this is one of those or null.
        return (ColumnSelectTable) getRenderContext();
    }

    private int toModelRow(final int index) {
        if (index < 0 || index >= rowMapping.length) {
            return -1;
        } else {
            return rowMapping[index];
        }
    }

    private void updateSortHeaders() {
        ColumnSelectTable table = getTable();
        for (Enumeration j = table.getColumnModel().getColumns(); j
                .hasMoreElements();) {
            TableColumn column = (TableColumn) j.nextElement();
            int col = column.getModelIndex();
            TableCellRenderer renderer = column.getHeaderRenderer();
            // Only header renderers that are SortOrderIcon receive a rank; other columns are left
            // as they are.
            if (renderer instanceof SortOrderIcon) {
                SortOrderIcon icon = (SortOrderIcon) renderer;
                sortOrder.reportRank(col, icon);
            }
        }

        // Repaint so the changed icons show at once.
        table.getTableHeader().repaint();
    }

    private void updateRowMapping() {
        int count = getSourceModel().getRowCount();
        // Rebuilds only when the count differs; with the same count the old order is kept, e.g.
        // five rows mapped [3,0,4,1,2] stay so until the next re-sort.
        if (rowMapping == null || rowMapping.length != count) {
            rowMapping = new int[count];
            for (int index = 0; index < count; index++) {
                rowMapping[index] = index;
            }

        }
    }

    private void checkRowCount() {
        if (rowMapping.length != getSourceModel().getRowCount()) {
            // The report includes the identity dumps of this model and its delegate, then the full
            // change handling resizes the map and re-sorts.
            Preconditions.failAndReport(DebugUtils.dump(this) + "("
                    + DebugUtils.dump(getDelegate())
                    + ") not informed of a change in data-model.", LOGGER);
            tableChanged(new TableModelEvent(this));
        }
    }

    private void sortRows() {
        checkRowCount();
        try {
            // The clone is the source buffer and the merged result lands in rowMapping.
            mergeSort(rowMapping.clone(), rowMapping, 0,
                    rowMapping.length, getSourceModel());
        } catch (RuntimeException exception) {
            // A runtime failure while comparing goes to the handler instead of reaching the
            // caller.
            Preconditions.handleException(exception);
        }
    }

    private void mergeSort(
            final int src[],
            final int tmp[],
            final int min,
            final int max,
            final RefreshableTableModel compare) {
        // A range of 0 or 1 rows is already sorted, and both buffers hold the same value there,
        // which the buffer swap below relies on.
        if (max - min < 2) {
            return;
        } else {
            int middle = (min + max) / 2;
            // The recursive calls swap the buffers: each half is sorted into src so this level can
            // merge src into tmp.
            mergeSort(tmp, src, min, middle, compare);
            mergeSort(tmp, src, middle, max, compare);
            int index1 = min;
            int index2 = middle;
            // both halves already in order: copy them unchanged
            if (max - min > 3
                    && sortOrder.compare(src[middle - 1], src[middle],
                            compare) <= 0) {
                // Only for ranges of 4 or more rows whose left half ends no later than the right
                // half starts, e.g. [2,5 | 7,9].
                System.arraycopy(src, min, tmp, min, max - min);
                return;
            }
            for (int index = min; index < max; index++)
                if (index2 < max) {
                    // The right side is taken only when the left is used up or strictly greater,
                    // so equal rows keep left-first order and the sort is stable.
                    if (index1 >= middle
                            || sortOrder.compare(src[index1], src[index2],
                                    compare) > 0) {
                        tmp[index] = src[index2];
                        index2++;
                    } else {
                        tmp[index] = src[index1];
                        index1++;
                    }
                } else {
                    // The right half is used up, so the rest comes from the left.
                    tmp[index] = src[index1];
                    index1++;
                }

            return;
        }
    }
}
