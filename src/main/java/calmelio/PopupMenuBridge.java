/*
 * Builds an AWT PopupMenu by walking the Swing popup's components recursively. Submenus become AWT
 * Menus filled the same way, items become MenuItems with the same text and enabled state, and
 * separators stay separators. Any other component is dropped.
 */
package calmelio;

import java.awt.Component;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Copies a Swing popup menu into an AWT popup menu, which the system tray needs; choosing an item
 * clicks the Swing item it was made from.
 */
final class PopupMenuBridge {
    private PopupMenuBridge() {
    }

    public static PopupMenu convert(JPopupMenu source) {
        PopupMenu result = new PopupMenu();
        copyItems(source.getComponents(), result);
        return result;
    }

    private static void copyItems(Component[] items, Menu target) {
        for (int i = 0; i < items.length; i++) {
            Component item = items[i];
            // JMenu extends JMenuItem, so it must be tested first, or submenus would turn into
            // plain items.
            if (item instanceof JMenu) {
                JMenu subMenu = (JMenu) item;
                Menu copy = new Menu(subMenu.getText());
                copyItems(subMenu.getMenuComponents(), copy);
                target.add(copy);
            } else if (item instanceof JMenuItem) {
                final JMenuItem swingItem = (JMenuItem) item;
                MenuItem copy = new MenuItem(swingItem.getText());
                // The enabled state is copied once, here; later changes to the Swing item do not
                // reach the copy.
                copy.setEnabled(swingItem.isEnabled());
                copy.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // doClick(0) fires the Swing item's actions without holding it pressed.
                        swingItem.doClick(0);
                    }
                });
                target.add(copy);
            } else if (item instanceof JPopupMenu.Separator) {
                target.addSeparator();
            }
        }
    }
}
