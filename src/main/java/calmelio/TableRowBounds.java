/*
 * Screen-space bounds of one table row, with value equality that includes the row index. forRow
 * takes the row's top-left corner at the left edge of the visible area, converts it to screen
 * coordinates for x and y, and derives the width from the visible part of the table.
 */
package calmelio;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;

final class TableRowBounds extends BaseBounds implements Stateful {
    private final int rowIndex;

    public static TableRowBounds forRow(int row, AutoScrollTable table) {
        Preconditions.checkNotNull(table);
        // The row must lie in the range that RangeUtils.inRange checks between 0 and the row
        // count.
        Preconditions.checkTrue(RangeUtils.inRange(0L, row, table.getRowCount()));
        Dimension size = table.getSize();
        Rectangle visibleRect = table.getVisibleRect();
        // Assumes a uniform row height: row 3 with a height of 20 starts at y 60 in table
        // coordinates.
        Point point = new Point(visibleRect.x, row * table.getRowHeight());
        SwingUtilities.convertPointToScreen(point, table);
        // The width is the visible width capped by the table width. For example, visible x 50,
        // visible width 300 and table width 320 give min(350, 370) - 50 = 300.
        return new TableRowBounds(point.x, point.y,
                Math.min(visibleRect.x + size.width, visibleRect.x + visibleRect.width) - visibleRect.x, row);
    }

    private TableRowBounds(int x, int y, int width, int rowIndex) {
        super(x, y, width);
        this.rowIndex = rowIndex;
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + rowIndex;
    }

    @Override
    public boolean equals(Object o) {
        // Requiring the exact class keeps equality symmetric with subclasses and the base class.
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        TableRowBounds other = (TableRowBounds) o;
        return rowIndex == other.rowIndex && super.equals(o);
    }

    public int getRowIndex() {
        return rowIndex;
    }
}
