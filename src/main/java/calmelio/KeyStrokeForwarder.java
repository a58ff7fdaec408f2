/*
 * Records the key combination the user presses into a KeyStrokeEditor. Undefined keys, keys that
 * are only modifiers or locks, and Tab pressed alone or with Ctrl alone are skipped.
 */
package calmelio;

import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

class KeyStrokeForwarder extends KeyAdapter {
    final KeyStrokeEditor target;

    KeyStrokeForwarder(KeyStrokeEditor editor) {
        target = editor;
    }

    @Override
    public void keyPressed(KeyEvent event) {
        int keyCode = event.getKeyCode();

        if (keyCode == KeyEvent.VK_UNDEFINED) {
            return;
        }

        int modifiers = event.getModifiers();

        // Tab with no modifier or with Ctrl alone passes through unconsumed; Tab with any other
        // modifier set is recorded as a stroke.
        if ((keyCode == KeyEvent.VK_TAB) && ((modifiers == 0) || (modifiers == InputEvent.CTRL_MASK))) {
            return;
        }

        if ((keyCode == KeyEvent.VK_SHIFT) || (keyCode == KeyEvent.VK_CONTROL) || (keyCode == KeyEvent.VK_ALT) ||
                (keyCode == KeyEvent.VK_ALT_GRAPH) || (keyCode == KeyEvent.VK_META) || (keyCode == KeyEvent.VK_WINDOWS) ||
                (keyCode == KeyEvent.VK_NUM_LOCK) || (keyCode == KeyEvent.VK_CAPS_LOCK)) {
            return;
        }

        KeyStroke keyStroke = KeyStroke.getKeyStroke(keyCode, modifiers);
        target.setKeyStroke(keyStroke);
        // Consuming the event stops later listeners and default handling from also acting on the
        // recorded key.
        event.consume();
    }
}
