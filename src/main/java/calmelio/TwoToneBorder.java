/*
 * Border that paints a bevel from brighter and darker shades of the component's background,
 * brighter first when raised and swapped when lowered, with one pixel of insets on every side.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

public class TwoToneBorder implements Border {

    private static final TwoToneBorder RAISED = new TwoToneBorder(true);
    private static final TwoToneBorder LOWERED = new TwoToneBorder(false);


    public static TwoToneBorder getRaised() {
        return RAISED;
    }

    private final boolean raised;


    private TwoToneBorder(boolean raised) {
        this.raised = raised;
    }


    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // The previous colour is restored in finally, so the caller's Graphics keeps its colour
        // even if painting throws.
        Color oldColor = g.getColor();
        try {
            Color brighter = ComponentColors.brighterBackground(c);
            Color darker = ComponentColors.darkerBackground(c);
            if (raised) {
                BorderPainter.paintBevel(g, x, y, width, height, brighter, darker);
            } else {
                BorderPainter.paintBevel(g, x, y, width, height, darker, brighter);
            }
        } finally {
            g.setColor(oldColor);
        }
    }


    @Override
    public Insets getBorderInsets(Component c) {
        return new Insets(1, 1, 1, 1);
    }


    @Override
    public boolean isBorderOpaque() {
        // Tells Swing the border paints all of its area itself.
        return true;
    }

}
