/*
 * Shows a RefreshableTableModel through a SortingTableModel wrapper and lets header mouse clicks
 * change the sort columns. isOnColumnBorder turns a click into a sort change, re-sorts, refits the
 * clicked column and restores the rows that were selected before, matched as row objects through
 * TableSelections. horizontalAutoscrollMargin returns the wrapping sort model that all sort calls
 * go through, while getTableModel returns that wrapper's source model instead.
 */
package calmelio;

import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class ColumnSelectTable extends AutoScrollTable implements ColumnSorter {
    /**
     * Runs setup after construction, which the constructor alone does not do.
     */
    public static ColumnSelectTable create(RefreshableTableModel model) {
        ColumnSelectTable widget = new ColumnSelectTable(model);
        widget.setup();
        return widget;
    }

    protected ColumnSelectTable(RefreshableTableModel model) {
        super(new SortingTableModel(model));
    }

    @Override
    protected TableCellRenderer createHeaderRenderer(final int column) {
        return new SortOrderIcon();
    }

    @Override
    public RevisionTableModel getTableModel() {
        return horizontalAutoscrollMargin().getSourceModel();
    }

    @Override
    protected boolean isOnColumnBorder(final MouseEvent event) {
        // Clicks the superclass already accepts are left to it; every other click is treated as a
        // sort request.
        if(super.isOnColumnBorder(event)) return true;

        final TableColumnModel columnModel = getColumnModel();
        final int columnIndexAtX = columnModel.getColumnIndexAtX(event.getX());
        final int convertColumnIndexToModel = convertColumnIndexToModel(columnIndexAtX);
        // An x position that maps to no model column is not handled here.
        if(convertColumnIndexToModel < 0) return false;

        // Selection is captured as row objects before re-sorting so it can be restored after row
        // indices move.
        final List list = TableSelections.selectedObjects(this);
        final SortingTableModel sortModel = horizontalAutoscrollMargin();
        // On a left click with Shift, sortOn stays true; without Shift, it becomes whether the
        // column is already sorted. Ctrl then uses setSortColumn, a plain click uses
        // addSortColumn, and any other button resets the sort, passing whether Shift is held.
        if(SwingUtilities.isLeftMouseButton(event)) {
            boolean sortOn = true;
            if(!event.isShiftDown()) {
                sortOn = sortModel.isSortedColumn(convertColumnIndexToModel);
            }
            if(event.isControlDown()) {
                sortModel.setSortColumn(convertColumnIndexToModel, sortOn);
            } else {
                sortModel.addSortColumn(convertColumnIndexToModel, sortOn);
            }
        } else {
            sortModel.resetSort(event.isShiftDown());
        }
        sortModel.refreshSorting();
        fitVisibleColumn(columnModel.getColumn(columnIndexAtX));
        TableSelections.setSelection(this, list);
        return true;
    }

    public SortingTableModel horizontalAutoscrollMargin() {
        return (SortingTableModel)super.getTableModel();
    }

    public void setColumnSelected(final int column, final boolean selected) {
        final SortingTableModel sortModel = horizontalAutoscrollMargin();
        sortModel.setSortColumn(column, selected);
        sortModel.refreshSorting();
        fitColumn(getColumnAt(column), false);
    }

    public void refreshSelection() {
        List list = TableSelections.selectedObjects(this);
        horizontalAutoscrollMargin().refreshSorting();
        TableSelections.selectAndScroll(this, list);
    }
}
