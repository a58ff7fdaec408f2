/*
 * Binds an AbstractAction to a JMenuItem. The accelerator and short description are mapped onto
 * the item, and other properties are left to ButtonActionBinding. When an accelerator converts to
 * a different platform keystroke, a KeyBindingRunnable is queued on the event thread. moveBinding
 * shifts a doClick entry from one keystroke to another along an input map's parent chain.
 */
package calmelio;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Binding between an AbstractAction and a JMenuItem.
 */
public class MenuItemAction extends ButtonActionBinding {
    MenuItemAction(final JMenuItem menuItem) {
        super(menuItem);
    }

    public JMenuItem getMenuItem() {
        return (JMenuItem) getButton();
    }

    /**
     * After the base binding, the accelerator and tooltip are pushed through onPropertyChanged
     * with a null old value, so the item matches the action at once.
     */
    @Override
    public void bindAction(final AbstractAction action) {
        super.bindAction(action);
        final String name  = ActionProperties.getName(action);
        final String shortDescription = ActionProperties.getShortDescription(action);
        onPropertyChanged("AcceleratorKey", null,
                ActionProperties.getAccelerator(action));
        onPropertyChanged("ShortDescription", null,
                shortDescription);
        // checks the action's name and tooltip for consistency
        if (!DebugUtils.isEnabled()) {
            // These checks run only when DebugUtils.isEnabled() returns false. Each finding only
            // logs a warning, and binding goes on regardless.
            if (Comparisons.equal(name, shortDescription)) {
                ActionComponentFactory.log.warn(
                	"action '"
                    + DebugUtils.dump(action) + "': same name and tooltip ('"
                     + name + "')");
            } else if (shortDescription != "") {
                if (shortDescription == null) {
                	ActionComponentFactory.log.warn(
                        "no tooltip specified for '" + DebugUtils.dump(action)
                            + "' ('" + name + "')");
                } else if (!shortDescription.endsWith(".")) {
                	ActionComponentFactory.log.warn(
                        "tooltip for '" + DebugUtils.dump(action) + "' ('"
                            + name + "') does not end with period");
                }
            }
        }
    }

    @Override
    protected void onPropertyChanged(String name, Object oldValue,
            Object newValue) {
        final JMenuItem menuItem = getMenuItem();
        if (name.equals(AbstractAction.ACCELERATOR_KEY)) {
            final KeyStroke origKs = (KeyStroke) newValue;
            menuItem.setAccelerator(origKs);
            // figure out keystroke so that it shows up right in
            // menu for OS key bindings
            final KeyStroke ks = KeyStrokes.toPlatformKeyStroke(origKs);
            // Keystrokes are compared by identity: getting the same instance back means no
            // conversion and no rebinding.
            if (origKs != ks) {
                // rebinds the menu item's click to the converted keystroke later
                SwingUtilities.invokeLater(
                        new KeyBindingRunnable(this, menuItem, origKs, ks));

            }
        } else if (name.equals(AbstractAction.SHORT_DESCRIPTION)) {
            // The description is stored as a client property of the item under the same key.
            menuItem.putClientProperty(AbstractAction.SHORT_DESCRIPTION,
                    newValue);
        } else {
            super.onPropertyChanged(name, oldValue, newValue);
        }
    }

    /**
     * Walks parents first, so the outermost ancestor holding a doClick mapping for the old
     * keystroke is the one changed. Example: if the map, its parent and its grandparent all map
     * oldKs to doClick, only the grandparent's entry moves to newKs.
     */
    boolean moveBinding(final InputMap map, final KeyStroke oldKs,
            final KeyStroke newKs)
    {
        final InputMap parent = map.getParent();
        if (parent != null) {
            final boolean success = moveBinding(parent, oldKs, newKs);
            if (success) {
                return true;
            }
        }
        // Only a doClick action name is moved. Any other binding for the old keystroke stays as it
        // is, and false is returned.
        final Object o = map.get(oldKs);
        if ("doClick".equals(o)) {
            map.remove(oldKs);
            map.put(newKs, o);
            return true;
        }
        return false;
    }
}
