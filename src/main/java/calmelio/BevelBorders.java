package calmelio;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.UIManager;

/**
 * Paints the one-pixel bevels of flat toolbar buttons with the look and feel's control colours:
 * raised while the mouse is over a button, sunken while it is pressed or selected.
 */
final class BevelBorders {

    private BevelBorders() {
    }

    static void drawRaised(Graphics g, int x, int y, int width, int height) {
        draw(g, x, y, width, height, UIManager.getColor("controlLtHighlight"), UIManager.getColor("controlShadow"));
    }

    static void drawSunken(Graphics g, int x, int y, int width, int height) {
        // Sunken swaps the colours of raised, putting the shadow on the top and left edges.
        draw(g, x, y, width, height, UIManager.getColor("controlShadow"), UIManager.getColor("controlLtHighlight"));
    }

    /**
     * Top and left edges in the first colour, bottom and right edges in the second.
     */
    private static void draw(Graphics g, int x, int y, int width, int height, Color topLeft, Color bottomRight) {
        Color old = g.getColor();
        g.setColor(topLeft);
        // The top and left edges stop one pixel short, so the top right and bottom left corners
        // take the second colour.
        g.drawLine(x, y, x + width - 2, y);
        g.drawLine(x, y, x, y + height - 2);
        g.setColor(bottomRight);
        g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
        g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
        // Restores the caller's colour so the rest of the painting is unaffected.
        g.setColor(old);
    }
}
