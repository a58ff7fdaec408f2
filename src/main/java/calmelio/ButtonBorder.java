/*
 * Paints a two-pixel rounded frame around a component, fetching its colours from GentleLookAndFeel
 * on every paint. An inner ring in the edge colour has softened corners made from two blends with
 * the control colour. Enabled components also get an outer ring shaded from the shadow colour
 * along the top and left and from the highlight colour along the bottom and right. Disabled ones
 * get a plain rectangle in the control colour instead.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;

/**
 * Rounded border drawn from the look and feel's control colours.
 */
public final class ButtonBorder implements Border {

    /**
     * Two pixels per side, one for each ring painted.
     */
    private final Insets insets = new Insets(2, 2, 2, 2);

    public ButtonBorder() {
    }

    @Override
    public void paintBorder(Component component, Graphics g, int x, int y, int width, int height) {
        final Color oldColor = g.getColor();
        // All coordinates below are relative to the border's origin after this translate.
        g.translate(x, y);
        try {
            final ColorUIResource controlColor = GentleLookAndFeel.getControl();
            final ColorUIResource shadowColor = GentleLookAndFeel.getControlShadow();
            final ColorUIResource lightColor = GentleLookAndFeel.getControlHighlight();
            // Disabled components draw their inner ring in the disabled control colour instead of
            // the shadow colour.
            final ColorUIResource backgroundShadowColor = component.isEnabled() ? shadowColor : GentleLookAndFeel.getControlDisabled();
            // Blends at .2 and .4 give the pixels beside and on each corner softer tones than the
            // straight edges.
            final Color shadowColor1 = GraphicsUtil.blendColors(backgroundShadowColor, controlColor, .2);
            final Color shadowColor2 = GraphicsUtil.blendColors(backgroundShadowColor, controlColor, .4);

            // The inner ring lies one pixel in. Each side starts three pixels from the corner and
            // is given a length of the size minus six, which leaves the corners open for the
            // blended pixels.
            g.setColor(backgroundShadowColor);
            GraphicsUtil.fillHorizontalLine(g, 3, 1, width - 6);
            GraphicsUtil.fillVerticalLine(g, 1, 3, height - 6);
            GraphicsUtil.fillHorizontalLine(g, 3, height - 2, width - 6);
            GraphicsUtil.fillVerticalLine(g, width - 2, 3, height - 6);

            // Eight pixels, two beside each corner, bridge the gap between the side lines and the
            // corner pixel.
            g.setColor(shadowColor1);
            GraphicsUtil.fillPixel(g, 2, 1);
            GraphicsUtil.fillPixel(g, 1, 2);
            GraphicsUtil.fillPixel(g, width - 3, 1);
            GraphicsUtil.fillPixel(g, 1, height - 3);
            GraphicsUtil.fillPixel(g, width - 2, 2);
            GraphicsUtil.fillPixel(g, 2, height - 2);
            GraphicsUtil.fillPixel(g, width - 3, height - 2);
            GraphicsUtil.fillPixel(g, width - 2, height - 3);

            // The diagonal corner pixels take the second blend, so the ring looks rounded.
            g.setColor(shadowColor2);
            GraphicsUtil.fillPixel(g, 1, 1);
            GraphicsUtil.fillPixel(g, width - 2, 1);
            GraphicsUtil.fillPixel(g, 1, height - 2);
            GraphicsUtil.fillPixel(g, width - 2, height - 2);

            // The outer ring at offset zero is drawn only when enabled. Each of its sides is
            // blended with the control colour at .8.
            if (component.isEnabled()) {
                g.setColor(GraphicsUtil.blendColors(shadowColor, controlColor, .8));
                GraphicsUtil.fillHorizontalLine(g, 1, 0, width - 2);
                GraphicsUtil.fillVerticalLine(g, 0, 1, height - 2);

                g.setColor(GraphicsUtil.blendColors(lightColor, controlColor, .8));
                GraphicsUtil.fillHorizontalLine(g, 1, height - 1, width - 2);
                GraphicsUtil.fillVerticalLine(g, width - 1, 1, height - 2);

                // The top-left and bottom-right corners repeat their sides' colours at a .9 blend.
                // The other two corners take the plain control colour.
                g.setColor(GraphicsUtil.blendColors(shadowColor, controlColor, .9));
                GraphicsUtil.fillPixel(g, 0, 0);

                g.setColor(GraphicsUtil.blendColors(lightColor, controlColor, .9));
                GraphicsUtil.fillPixel(g, width - 1, height - 1);

                g.setColor(controlColor);
                GraphicsUtil.fillPixel(g, width - 1, 0);
                GraphicsUtil.fillPixel(g, 0, height - 1);
            } else {
                g.setColor(controlColor);
                g.drawRect(0, 0, width, height);
            }
        } finally {
            // Restoring both in finally leaves the caller's Graphics unchanged even when a colour
            // lookup throws.
            g.translate(-x, -y);
            g.setColor(oldColor);
        }
    }

    /**
     * Returns the same Insets instance on every call.
     */
    @Override
    public Insets getBorderInsets(Component c) {
        return insets;
    }

    @Override
    public boolean isBorderOpaque() {
        return true;
    }
}
