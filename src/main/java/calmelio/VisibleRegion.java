package calmelio;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;

/**
 * Rounded focus rectangle covering the part of a table now visible, placed at that part's screen
 * position.
 */
final class VisibleRegion extends RoundedFocusRect implements Stateful {
    public static VisibleRegion ofVisibleArea(AutoScrollTable table) {
        Preconditions.checkNotNull(table);
        Dimension size = table.getSize();
        Rectangle visibleRect = table.getVisibleRect();
        Point location = visibleRect.getLocation();
        // Only the location is converted to screen coordinates; width and height stay in table
        // units.
        SwingUtilities.convertPointToScreen(location, table);
        // Width and height are clipped to the table's size: a visible rect of width 500 at x 0 on
        // a 400-wide table gives width 400.
        return new VisibleRegion(new Rectangle(location.x, location.y,
                Math.min(visibleRect.x + size.width, visibleRect.x
                        + visibleRect.width) - visibleRect.x,
                Math.min(size.height, visibleRect.height)));
    }

    private VisibleRegion(Rectangle rectangle) {
        super(rectangle);
    }
}
