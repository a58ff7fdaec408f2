package calmelio;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.InputEvent;

/**
 * Modifier masks for keyboard shortcuts.
 */
final class KeyMasks {
    /**
     * The platform's menu shortcut modifier: Command on the Mac, Control elsewhere.
     */
    public static final int MENU_MASK = GraphicsEnvironment.isHeadless()
            ? InputEvent.CTRL_DOWN_MASK : Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx();

    private KeyMasks() {
    }
}
