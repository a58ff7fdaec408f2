/*
 * Draws a one-pixel rectangle around a combo box's editor, reserving one pixel on every side, in
 * the look and feel's shadow colour.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

/**
 * The one-pixel outline of an editable combo box, drawn like a text field's.
 */
final class ComboEditBorder extends AbstractBorder {

    private static final Insets INSETS = new Insets(1, 1, 1, 1);

    @Override
    public Insets getBorderInsets(Component c) {
        return INSETS;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // Gray is the fallback when the look and feel defines no controlShadow colour.
        final Color color = UIManager.getColor("controlShadow");
        g.setColor(color != null ? color : Color.GRAY);
        // Width and height minus one keep the outline inside the component's bounds.
        g.drawRect(x, y, width - 1, height - 1);
    }
}
