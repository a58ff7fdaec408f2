/*
 * Swing UI delegate for password fields whose background is painted by the shared helper that text
 * fields also use.
 */
package calmelio;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPasswordFieldUI;

public final class CustomPasswordFieldUI extends BasicPasswordFieldUI {
    /**
     * Swing's UIManager finds this static factory by reflection, and each call returns a new
     * delegate.
     */
    public static ComponentUI createUI(JComponent component) {
        return new CustomPasswordFieldUI();
    }

    @Override
    protected void paintBackground(Graphics graphics) {
        BackgroundTextFieldUI.paintBackgroundFor(this.getComponent(), graphics);
    }
}
