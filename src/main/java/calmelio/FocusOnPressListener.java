package calmelio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Gives the component the focus as soon as the mouse is pressed on it, so a drag that starts
 * there acts on the focused component.
 */
final class FocusOnPressListener extends MouseAdapter {
    private final JComponent component;

    FocusOnPressListener(JComponent component) {
        this.component = component;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // A press on an already focused component requests nothing; requestFocusInWindow may also
        // be refused.
        if (!component.hasFocus()) {
            component.requestFocusInWindow();
        }
    }
}
