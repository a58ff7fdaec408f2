/*
 * Paints a one-pixel dotted rectangle as a Swing border, in a color read from a lazy UI value on
 * each paint, and offers the dot-drawing routine as a static helper.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIDefaults;
import javax.swing.border.Border;

/**
 * Border that renders a dotted line around a component.
 *
 */
public final class DottedBorder implements Border {

    public static void drawDottedRect(Graphics graphics, int left, int top, int width, int height) {
        final int right = left + width;
        final int bottom = top + height;

        // Paint the four sides, keeping the dot pattern across corners
        int correction;
        int x = left;
        while (x <= right) {
            GraphicsUtil.fillPixel(graphics, x, top);
            x += 2;
        }
        // The correction keeps dots alternating around the corner: with left 0 and width 4, dots
        // fall at x 0, 2 and 4, the loop ends at x 6 (right + 2), so the corner pixel was painted
        // and the right side starts at top + 2.
        correction = (x == (right + 1)) ? 1 : 2;
        x = right;
        int y = top + correction;
        while (y <= bottom) {
            GraphicsUtil.fillPixel(graphics, x, y);
            y += 2;
        }

        // Same rule at the bottom-right corner: stopping at bottom + 1 means the last dot was one
        // pixel short of the corner, so the bottom row starts one pixel left of right.
        correction = (y == (bottom + 1)) ? 1 : 2;
        y = bottom;
        x = right - correction;
        while (x >= left) {
            GraphicsUtil.fillPixel(graphics, x, y);
            x -= 2;
        }
        correction = (x == (left - 1)) ? 1 : 2;
        x = left;
        y = bottom - correction;
        while (y >= top) {
            GraphicsUtil.fillPixel(graphics, x, y);
            y -= 2;
        }
    }

    private final UIDefaults.LazyValue colorValue;

    /**
     * Creates a new border.
     *
     * @param colorValue the color definition
     */
    public DottedBorder(UIDefaults.LazyValue colorValue) {
        this.colorValue = colorValue;
    }

    @Override
    public void paintBorder(Component c, Graphics graphics, int x, int y, int width, int height) {
        Color old = graphics.getColor();
        // The previous color is restored afterwards so the border does not change the color used
        // by later painting on the same Graphics.
        graphics.setColor((Color) colorValue.createValue(null));
        // drawDottedRect paints both end pixels, so a component 10 pixels wide gives width 9 and a
        // right edge at x + 9.
        drawDottedRect(graphics, x, y, width - 1, height - 1);
        graphics.setColor(old);
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return new Insets(1, 1, 1, 1);
    }

    @Override
    public boolean isBorderOpaque() {
        return false;
    }
}
