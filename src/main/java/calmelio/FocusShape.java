package calmelio;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * A marker drawn over a component, such as the drop target indicator of a table or tree: its
 * bounds (for repainting) and how it paints itself.
 */
public interface FocusShape
{
    /**
     * The area to repaint when the shape appears, moves or goes.
     */
    Rectangle getBounds();

    void paint(Graphics2D g);
}
