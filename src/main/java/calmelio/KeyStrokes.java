package calmelio;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Shows keystrokes to the user.
 */
public final class KeyStrokes {
    private KeyStrokes() {
    }

    /**
     * The keystroke a menu should show for an accelerator; the accelerators are already made with
     * the platform's menu key (AcceleratorConfig.acceleratorMask), so it is the same one.
     */
    public static KeyStroke toPlatformKeyStroke(KeyStroke keyStroke) {
        // Returns the same keystroke unchanged.
        return keyStroke;
    }

    /** For example "Ctrl+Shift+S"; an empty text for no keystroke. */
    public static String format(KeyStroke keyStroke) {
        if (keyStroke == null) {
            return "";
        }
        String modifiers = KeyEvent.getModifiersExText(keyStroke.getModifiers());
        String key = KeyEvent.getKeyText(keyStroke.getKeyCode());
        // Without modifiers only the key text is returned, for example "F5" and not "+F5".
        return modifiers.length() > 0 ? modifiers + "+" + key : key;
    }

    public static String describe(KeyStroke keyStroke) {
        return format(keyStroke);
    }
}
