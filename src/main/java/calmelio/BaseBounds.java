package calmelio;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Marker of a drop position between two rows: a horizontal line at the given screen position
 * across the given width.
 */
class BaseBounds implements FocusShape {

    private final int x;
    private final int y;
    private final int width;

    protected BaseBounds(int x, int y, int width) {
        this.x = x;
        this.y = y;
        this.width = width;
    }

    @Override
    public final Rectangle getBounds() {
        // A few pixels above and below the line, so a repaint covers its stroke.
        return new Rectangle(x, y - 2, width, 4);
    }

    @Override
    public final void paint(Graphics2D g) {
        // The line is inset by one pixel at each end: with x 0 and width 10 it runs from 1 to 8.
        g.drawLine(x + 1, y, x + width - 2, y);
    }

    @Override
    public int hashCode() {
        return (31 * x + y) * 31 + width;
    }

    @Override
    public boolean equals(Object o) {
        // Exact class match, so a subclass at the same position never equals a plain marker.
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        BaseBounds other = (BaseBounds) o;
        return x == other.x && y == other.y && width == other.width;
    }
}
