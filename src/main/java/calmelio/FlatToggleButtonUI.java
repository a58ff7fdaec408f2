/*
 * Swing toggle-button UI that paints the flat button background under the normal Metal painting
 * and leaves out Metal's pressed fill. createUI returns one shared instance for every button. That
 * instance's single property listener is therefore added to each button when installed and removed
 * when uninstalled. The button listener is replaced by an ArmingButtonListener.
 */
package calmelio;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.metal.MetalToggleButtonUI;

public class FlatToggleButtonUI extends MetalToggleButtonUI {
    /**
     * Because the instance is shared, no field may hold per-button state; the listener is handed
     * each button through its events.
     */
    private static final FlatToggleButtonUI INSTANCE = new FlatToggleButtonUI();

    public static ComponentUI createUI(JComponent component) {
        return INSTANCE;
    }

    private final PropertyChangeListener propertyListener = new ButtonMarginListener(this);

    @Override
    protected void installListeners(AbstractButton button) {
        super.installListeners(button);
        button.addPropertyChangeListener(propertyListener);
    }

    @Override
    protected void uninstallListeners(AbstractButton button) {
        // Removed before the superclass uninstalls its listeners, which mirrors the order used
        // when installing.
        button.removePropertyChangeListener(propertyListener);
        super.uninstallListeners(button);
    }

    @Override
    protected BasicButtonListener createButtonListener(AbstractButton button) {
        return new ArmingButtonListener(button);
    }

    @Override
    protected void paintButtonPressed(Graphics graphics, AbstractButton button) {
        // no separate pressed painting
    }

    @Override
    public void paint(Graphics graphics, JComponent component) {
        // The background is painted first so that super.paint draws the icon and text over it;
        // this UI's property prefix is passed along to FlatButtonUI.
        FlatButtonUI.paintButtonBackground((AbstractButton) component, (Graphics2D) graphics, getPropertyPrefix());
        super.paint(graphics, component);
    }
}
