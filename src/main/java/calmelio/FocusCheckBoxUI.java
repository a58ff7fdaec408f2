/*
 * Metal check box UI shared by every check box, using an arming button listener and drawing a
 * dotted focus rectangle only for enabled boxes.
 */
package calmelio;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.metal.MetalCheckBoxUI;

public class FocusCheckBoxUI extends MetalCheckBoxUI {
    private static final FocusCheckBoxUI INSTANCE = new FocusCheckBoxUI();
    /**
     * Enabled state of the box being painted, set by paint and read by paintFocus within the same
     * call; paint is synchronized because this one instance serves all boxes.
     */
    private boolean enabled;

    public static ComponentUI createUI(final JComponent component) {
        return INSTANCE;
    }

    @Override
    protected BasicButtonListener createButtonListener(final AbstractButton button) {
        return new ArmingButtonListener(button);
    }

    @Override
    public synchronized void paint(final Graphics g,
                                   final JComponent c) {
        enabled = c.isEnabled();
        super.paint(g, c);
    }

    @Override
    protected void paintFocus(final Graphics g,
                              final Rectangle r,
                              final Dimension size) {
        if (!enabled) {
            return;
        }
        g.setColor(getFocusColor());
        // The dotted rectangle starts 2 pixels left of and 1 above the text bounds and reaches 1
        // below them.
        DottedBorder.drawDottedRect(g,
                r.x - 2,
                r.y - 1,
                r.width + 2,
                r.height + 2);
    }


}
