package calmelio;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 * Default implementation of a generic menu action that supports
 * synchronizing changes in the action with the associated menu item.
 *
 */
public final class MenuItemActionAdapter extends MenuItemAction
{
    MenuItemActionAdapter(final JMenuItem item)
    {
        super(item);
    }

    /**
     * Changes the action being delegated to. Any property change will be passed
     * to the wrapped menu item if the property is supported.
     *
     * @param action The action to use to update the menu item.
     *
     * @see #onPropertyChanged(String, Object, Object)
     */
    @Override
    public void bindAction(final AbstractAction action)
    {
        // No property change fires for an icon the new action already carries, so it is pushed to
        // the menu item here. The old value is null because the previous icon is irrelevant.
        super.bindAction(action);

        /* Initialize the icon to the correct value. */
        onPropertyChanged(Action.SMALL_ICON, null,
                          ActionProperties.getSmallIcon(action));
    }

    /**
     * Applies property changes to a menu item, overriding mechanisms in the
     * superclass.
     *
     * @param name     The name of the changed property.
     * @param oldValue The old property value.
     * @param value    The new property value.
     *
     * @see #bindAction(AbstractAction)
     * @see MenuItemAction#onPropertyChanged(String, Object, Object)
     */
    @Override
    protected void onPropertyChanged(final String name, final Object oldValue,
                                     final Object value)
    {
        final JMenuItem item = getMenuItem();

        // The small icon is set directly on the menu item, and all other properties fall through
        // to the superclass. The name must be non-null.
        if (name.equals(Action.SMALL_ICON))
            item.setIcon((Icon) value);
        else
            super.onPropertyChanged(name, oldValue, value);
    }
}
