/*
 * Windows button look that paints no focus indicator on disabled buttons.
 */
package calmelio;

import com.sun.java.swing.plaf.windows.WindowsButtonUI;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class DisabledAwareButtonUI extends WindowsButtonUI {
    /**
     * One instance serves every button, since createUI ignores its argument.
     */
    private static final DisabledAwareButtonUI INSTANCE = new DisabledAwareButtonUI();

    public static ComponentUI createUI(final JComponent c) {
        return INSTANCE;
    }

    private boolean enabled;

    /**
     * Synchronized so that the enabled flag recorded here is the one read by paintFocus, which
     * super.paint calls during the same paint.
     */
    @Override
    public synchronized void paint(final Graphics g, final JComponent c) {
        enabled = c.isEnabled();
        super.paint(g, c);
    }

    @Override
    protected void paintFocus(
        final Graphics g,
        final AbstractButton b,
        final Rectangle viewRect,
        final Rectangle textRect,
        final Rectangle iconRect) {

        if (!enabled) {
            return;
        }

        super.paintFocus(g, b, viewRect, textRect, iconRect);
    }
}
