package calmelio;

import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Binds a key stroke on a focused component to a listener.
 */
final class ActionBinder {

    static void bind(JComponent component, ActionListener listener, KeyStroke stroke) {
        // WHEN_FOCUSED: the stroke fires only while this component itself has focus, not a child
        // of it.
        component.registerKeyboardAction(listener, stroke, JComponent.WHEN_FOCUSED);
    }
}
