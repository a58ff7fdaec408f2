/*
 * Task that asks the owning MenuItemAction to move a key binding in the WHEN_IN_FOCUSED_WINDOW
 * input map of a menu item. It captures the item and both keystrokes when created and does the
 * move only when run, so it can be queued.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

class KeyBindingRunnable implements Runnable {
    final JMenuItem item;
    final KeyStroke keyStroke;
    final KeyStroke altKeyStroke;
    final MenuItemAction owner;

    KeyBindingRunnable(MenuItemAction owner, JMenuItem item, KeyStroke keyStroke, KeyStroke altKeyStroke) {
        this.owner = owner;
        this.item = item;
        this.keyStroke = keyStroke;
        this.altKeyStroke = altKeyStroke;
    }

    @Override
    public void run() {
        this.owner.moveBinding(item.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW), keyStroke, altKeyStroke);
    }
}
