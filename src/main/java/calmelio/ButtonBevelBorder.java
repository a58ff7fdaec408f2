/*
 * Paints a shared, stateless bevel border for buttons: a highlight line on top, two shaded lines
 * at the bottom and one on the right, with colours mixed from the look and feel's control colours.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;

final class ButtonBevelBorder implements Border {
    private static final Border INSTANCE = new ButtonBevelBorder();

    public static Border getInstance() {
        return INSTANCE;
    }

    private ButtonBevelBorder() {
    }

    @Override
    public boolean isBorderOpaque() {
        return false;
    }

    @Override
    public void paintBorder(final Component c, final Graphics g,
            final int x, final int y, final int width,
            final int height) {
        ColorUIResource control = GentleLookAndFeel.getControl();
        ColorUIResource shadow = GentleLookAndFeel.getControlShadow();
        Color highlight = GraphicsUtil.blendColors(GentleLookAndFeel
                .getControlHighlight(), control, 0.8);
        Color lowlight = GraphicsUtil.blendColors(shadow, control, 0.8);
        // A disabled component draws its bottom line in the disabled colour instead of the shadow.
        ColorUIResource darkshadow = c.isEnabled() ? shadow : GentleLookAndFeel
                .getControlDisabled();
        Color rightlight = GraphicsUtil
                .blendColors(shadow, control, 0.5);
        g.setColor(highlight);
        // The top line stops one pixel short so the right edge column belongs to the vertical
        // line, which in turn stops above the last row drawn by the dark bottom line.
        GraphicsUtil.fillHorizontalLine(g, x, y, width - 1);
        g.setColor(lowlight);
        GraphicsUtil.fillHorizontalLine(g, x, y + height - 2, width);
        g.setColor(darkshadow);
        GraphicsUtil.fillHorizontalLine(g, x, y + height - 1, width);
        g.setColor(rightlight);
        GraphicsUtil.fillVerticalLine(g, x + width - 1, y, height - 1);
    }

    @Override
    public Insets getBorderInsets(final Component component) {
        // The 2-pixel bottom inset matches the two bottom lines painted there; the left side is
        // never painted.
        return new Insets(1, 3, 2, 4);
    }
}
