package calmelio;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A listener that adds a change listener to the MenuSelectionManager
 * when the window is opened and removes it when the window is closed.
 */
final class MenuChangeWindowListener extends WindowAdapter {
    final MenuChangeListener owner;

    MenuChangeWindowListener(MenuChangeListener owner) {
        this.owner = owner;
    }

    @Override
    public void windowOpened(WindowEvent evt) {
        // The manager is a shared singleton, so the listener is added on open and removed on
        // close; otherwise it would keep receiving menu changes after the window is gone.
        javax.swing.MenuSelectionManager.defaultManager()
                .addChangeListener(owner);
    }

    @Override
    public void windowClosed(WindowEvent evt) {
        javax.swing.MenuSelectionManager.defaultManager()
                .removeChangeListener(owner);
    }
}
