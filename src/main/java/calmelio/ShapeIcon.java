/*
 * Base for small icons whose subclasses draw one shape in the current color, black until changed.
 * paintIcon turns on antialiasing and moves the origin to the icon's position, so paintShape draws
 * from 0,0. The origin and the earlier hint are restored afterwards, even if drawing throws.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

abstract class ShapeIcon implements Icon {
    private Color color;

    ShapeIcon() {
        this.color = Color.black;
    }

    protected abstract void paintShape(Graphics2D graphics2D);

    @Override
    public final int getIconHeight() {
        // Six pixels square on Mac; elsewhere six wide and ten tall.
        return PlatformInfo.isMac() ? 6 : 10;
    }

    @Override
    public final int getIconWidth() {
        return 6;
    }

    private void setColor(Color color) {
        this.color = color;
    }

    @Override
    public final void paintIcon(Component component, Graphics graphics, int x, int y) {
        Graphics2D g2 = (Graphics2D) graphics;
        Object antialiasHint = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        graphics.translate(x, y);
        try {
            graphics.setColor(this.color);
            paintShape(g2);
        } finally {
            graphics.translate(-x, -y);
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasHint);
        }
    }

    /**
     * Package-level way to change the painting color.
     */
    static void access$000(ShapeIcon icon, Color color) {
        icon.setColor(color);
    }
}
