/*
 * Border with 3-pixel insets on every side that paints a rounded outline one pixel inside the
 * given rectangle, in the component's background colour passed through GraphicsUtil with factors
 * 1.0 and 0.8. The origin moves to (x, y) only for painting and is restored in finally even if
 * painting throws. It paints nothing for a null component and reports itself as not opaque.
 */
package calmelio;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.border.Border;

public class RoundedBorder implements Border {
    @Override
    public void paintBorder(Component component, Graphics graphics, int x, int y, int width, int height) {
        if (component != null) {
            graphics.translate(x, y);

            try {
                graphics.setColor(GraphicsUtil.adjustSaturationAndBrightness(component.getBackground(), 1.0D, 0.8D));
                BorderPainter.paintRoundedBorder((Graphics2D) graphics, 1, 1, width - 3, height - 3, 2, true);
            } finally {
                graphics.translate(-x, -y);
            }

        }
    }

    @Override
    public Insets getBorderInsets(Component component) {
        return new Insets(3, 3, 3, 3);
    }

    @Override
    public boolean isBorderOpaque() {
        return false;
    }
}
