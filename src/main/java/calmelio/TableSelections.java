/*
 * Static helpers that map between a table's row objects, read through its RevisionTableModel, and
 * its selection and scroll position. Objects are found by scanning the rows. addSelection matches
 * them by equals through a HashSet, while deselectObjects and computeBounds match them by
 * identity. The scrolling helpers keep the horizontal view fixed by reusing the visible
 * rectangle's x and width.
 */
package calmelio;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public final class TableSelections {
    /**
     * Returns the rows that overlap the visible rectangle, from the row at its top edge to the row
     * at its bottom pixel.
     */
    public static Collection visibleObjects(AutoScrollTable table) {
        RevisionTableModel elementProvider = (RevisionTableModel) table
            .getModel();
        Rectangle bounds = table.getVisibleRect();

        Point point = new Point(0, bounds.y);
        int i = table.rowAtPoint(point);
        if (i < 0) {
            i = 0;
        }

        // Example: with the visible rectangle at y 40, height 60, and rows 20 pixels high, the top
        // is row 2 and the bottom pixel y 99 is in row 4, so last is 5 and rows 2 to 4 are
        // returned.
        point.y += bounds.height - 1;
        int last = table.rowAtPoint(point) + 1;
        // rowAtPoint returns -1 past the last row, so the end then falls back to the row count.
        if (last <= 0 || last > elementProvider.getRowCount()) {
            last = elementProvider.getRowCount();
        }

        Collection result = new ArrayList();
        for (int j = 0; i < last; i++, j++) {
            result.add(elementProvider.getRow(i));
        }
        return result;
    }

    public static List allObjects(AutoScrollTable table) {
        RevisionTableModel elementProvider = (RevisionTableModel) table.getModel();
        List result = new ArrayList(elementProvider.getRowCount());

        for (int i = 0; i < elementProvider.getRowCount(); i++) {
            Object selected = elementProvider.getRow(i);
            if (selected != null) {
                result.add(selected);
            }
        }
        return result;
    }

    /**
     * Returns the currently selected objects in the specified table.
     */
    public static List selectedObjects(AutoScrollTable table) {
        // Selected indices go straight to the model's getRow; null rows are skipped, so the result
        // can be shorter than the selection.
        int[] selectedRows = table.getSelectedRows();
        List result = new ArrayList(selectedRows.length);
        RevisionTableModel elementProvider = (RevisionTableModel) table.getModel();
        for (int i : selectedRows) {
            Object selected = elementProvider.getRow(i);
            if (selected != null) {
                result.add(selected);
            }
        }
        return result;
    }

    /**
     * Returns null when zero rows or several rows are selected, or when the one selected row holds
     * null.
     */
    public static Object singleSelectedObject(AutoScrollTable table) {
        int[] selectedRows = table.getSelectedRows();

        if (selectedRows.length != 1) {
            return null;
        }
        else {
            return ((RevisionTableModel) table.getModel()).getRow(selectedRows[0]);
        }
    }

    public static void clearSelection2(AutoScrollTable table) {
        table.getSelectionModel().clearSelection();
    }

    public static void selectObject(AutoScrollTable table, Object object) {
        setSelection(table, Collections.singleton(object));
    }

    public static int setSelection(AutoScrollTable table, Collection selection) {
        Preconditions.checkNotNull(selection);

        clearSelection2(table);
        return addSelection(table, selection);
    }

    /**
     * Adds the rows whose objects equal members of the selection, merging consecutive matches into
     * one interval per run, and returns how many objects were found.
     */
    public static int addSelection(AutoScrollTable table, Collection selection) {
        Preconditions.checkNotNull(selection);

        if (selection.isEmpty()) {
            // optimization
            return 0;
        }

        // Each found object is removed from this set, so only its first matching row is selected
        // and the scan stops once all are found. The count is the selection size minus what
        // remains, so a list naming one found object twice counts 2.
        Set selectionSet = new HashSet(selection);

        ListSelectionModel selectionModel = table.getSelectionModel();

        RevisionTableModel elementProvider = (RevisionTableModel) table.getModel();
        int numElements = elementProvider.getRowCount();
        int firstSelectionIndex = -1;
        int lastSelectionIndex = -1;

        for (int i = 0; i < numElements; i++) {
            Object o = elementProvider.getRow(i);

            if (selectionSet.contains(o)) {
                if (firstSelectionIndex < 0) {
                    firstSelectionIndex = i;
                }
                lastSelectionIndex = i;
                selectionSet.remove(o);

                if (selectionSet.isEmpty()) {
                    break;
                }
            }
            else {
                // A non-matching row closes the current run. Example: rows A B C D with selection
                // {A, B, D} add interval 0 to 1 at C; D then starts a run 3 to 3, which empties
                // the set, breaks the loop and is added below.
                if (firstSelectionIndex >= 0 && lastSelectionIndex >= 0) {
                    selectionModel.addSelectionInterval(
                        firstSelectionIndex, lastSelectionIndex);
                }
                firstSelectionIndex = -1;
            }
        }
        if (firstSelectionIndex >= 0 && lastSelectionIndex >= 0) {
            selectionModel.addSelectionInterval(firstSelectionIndex,
                lastSelectionIndex);
        }

        // return the number of objects actually selected
        return selection.size() - selectionSet.size();
    }

    /**
     * For each object, deselects only the last row holding that very instance; a null collection
     * does nothing.
     */
    public static void deselectObjects(AutoScrollTable table, Collection selection) {
        if (selection == null) {
            // optimization
            return;
        }

        ListSelectionModel selectionModel = table.getSelectionModel();

        RevisionTableModel elementProvider = (RevisionTableModel) table.getModel();

        int i;
        for (Iterator j = selection.iterator(); j.hasNext();) {
            Object o = j.next();

            for (i = elementProvider.getRowCount(); i-- > 0;) {
                if (elementProvider.getRow(i) == o) {
                    selectionModel.removeSelectionInterval(i, i);
                    break;
                }
            }
        }
    }

    public static void scrollToObjects(AutoScrollTable table, Collection selection) {
        // find union of the selection rects
        Rectangle bounds = computeBounds(table, selection);
        // bounds is null only for a null collection.
        if (bounds != null) {
            table.scrollRectToVisible(bounds);
        }
    }

    /**
     * Selects the specified object and scrolls until it is visible.
     *
     * @pre table != null
     * @return the number of objects in this table actually selected <=1
     */
    public static int selectAndReveal(AutoScrollTable table, Object object) {
        List selection = Collections.singletonList(object);
        int count = setSelection(table, selection);
        scrollToObjects(table, selection);
        return count;
    }

    /**
     * Selects the specified row and scrolls until it is visible.
     *
     * @pre table != null
     */
    public static void selectRow(AutoScrollTable table, int count) {
        // count is used as a row index, and the selection is replaced by that single row.
        table.getSelectionModel().setSelectionInterval(count, count);
        scrollToRow(table, count);
    }

    /**
     * Selects the specified objects and scrolls until the first selected row
     * is visible.
     *
     * @pre table != null
     * @return the number of objects in this table actually selected
     */
    public static int selectAndScroll(AutoScrollTable table, Collection selection) {
        int result = setSelection(table, selection);

        // lastRow ends as the smallest selected index, so the first selected row is scrolled to;
        // MAX_VALUE remains only when nothing was selected.
        int lastRow = Integer.MAX_VALUE;
        int[] selectedRows = table.getSelectedRows();
        for (int i : selectedRows) {
            lastRow = Math.min(lastRow, i);
        }

        if (lastRow != Integer.MAX_VALUE) {
            scrollToRow(table, lastRow);
        }

        return result;
    }

    /**
     * Maps a model column index to its view position, or to -1 when no view column shows it.
     */
    public static int viewColumnIndex(JTable table, int modelColumnIndex) {
        for (int i = 0; i < table.getColumnCount(); i++) {
            if (table.getColumnModel().getColumn(i).getModelIndex() == modelColumnIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scrolls the specified column to be visible.
     */
    public static void scrollToColumn(AutoScrollTable table, int columnIndex) {
        columnIndex = viewColumnIndex(table, columnIndex);
        if (columnIndex < 0) {
            return;
        }

        // The column is fitted before its rectangle is read. Row 0 supplies only x and width,
        // while y and height come from the visible rectangle, so only horizontal scrolling
        // happens.
        table.fitColumn(table.getColumnModel().getColumn(columnIndex));
        Rectangle visibleRect = table.getVisibleRect();
        Rectangle columnRect = table.getCellRect(0, columnIndex, false);
        table.scrollRectToVisible(new Rectangle(columnRect.x, visibleRect.y,
            columnRect.width, visibleRect.height));
    }

    /**
     * Returns the vertical span of the rows holding the given objects, matched by identity, placed
     * at the visible rectangle's x and width.
     */
    private static Rectangle computeBounds(AutoScrollTable table, Collection selection) {

        if (selection == null) {
            // optimization
            return null;
        }

        int upperY = Integer.MAX_VALUE;
        int lowerY = Integer.MIN_VALUE;

        RevisionTableModel elementProvider = (RevisionTableModel) table.getModel();

        int i;
        for (Iterator j = selection.iterator(); j.hasNext();) {
            Object o = j.next();

            for (i = elementProvider.getRowCount(); i-- > 0;) {
                if (elementProvider.getRow(i) == o) {
                    Rectangle bounds = table.getCellRect(i, 0, true);
                    upperY = Math.min(upperY, bounds.y);
                    lowerY = Math.max(lowerY, bounds.y + bounds.height);
                    break;
                }
            }
        }

        Rectangle result = new Rectangle();
        Rectangle v = table.getVisibleRect();
        result.x = v.x;
        result.width = v.width;
        if (upperY < lowerY) {
            result.y = upperY;
            // Height is capped at the viewport so the top of a tall span stays visible; for
            // example, 20-pixel rows 3 and 10 span y 60 to 220, and a height of 160 is capped to a
            // viewport of 100.
            result.height = Math.min(lowerY - upperY, v.height);
        }
        else {
            // When no object is found, a one-pixel rectangle at the top scrolls the table to its
            // first row.
            result.y = 0;
            result.height = 1;
        }
        return result;
    }

    private static void scrollToRow(AutoScrollTable table, int lastRow) {
        // Rows out of range are ignored; x and width come from the visible rectangle, so only
        // vertical scrolling happens.
        if (lastRow >= 0 && lastRow < table.getRowCount()) {
            Rectangle bounds = table.getCellRect(lastRow, 0, true);
            Rectangle visibleRect = table.getVisibleRect();
            bounds.x = visibleRect.x;
            bounds.width = visibleRect.width;
            table.scrollRectToVisible(bounds);
        }
    }
}
