package calmelio;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Links an action and a button
 */
public final class ActionButtonBinder extends ButtonActionBinding
{

    /**
     * Creates the button action binding.
     */
    public ActionButtonBinder(JButton button)
    {
        super(button);
    }

    /**
     * Binds the action and updates the button's icon.
     */
    @Override
    public void bindAction(AbstractAction action)
    {
        super.bindAction(action);
        // The icon is set when the action is bound, and again whenever the action's small icon
        // changes.
        this.updateIcon(ActionProperties.getSmallIcon(action));
    }

    /**
     * Handles property changes.
     */
    @Override
    protected void onPropertyChanged(String key, Object oldValue, Object newValue)
    {
        super.onPropertyChanged(key, oldValue, newValue);

        // Only the "SmallIcon" property changes the button's icon. Other properties are handled by
        // the superclass.
        if (key.equals("SmallIcon"))
        {
            this.updateIcon((Icon) newValue);
        }
    }

    /**
     * Updates the icon. Only the chooser icon is replaced by another icon;
     * any other icon leaves the button without an icon.
     */
    private void updateIcon(Icon icon)
    {
        // Only the scaled chooser icon is mapped to the editor chooser icon. Any other icon, or
        // null, gives null.
        final Icon wrapIcon = icon == Icons.getScaledMenuChooserIcon() ? Icons.getEditorMenuChooserIcon() : null;
        final JButton button = (JButton) this.getButton();
        // An image icon gets a derived disabled icon. Otherwise the same value, possibly null, is
        // used for both states.
        if (wrapIcon instanceof ImageIcon)
        {
            ImageIcon ii = (ImageIcon) wrapIcon;
            button.setDisabledIcon(ActionComponentFactory.access$000(ii));
            button.setIcon(wrapIcon);
        }
        else
        {
            button.setIcon(wrapIcon);
            button.setDisabledIcon(wrapIcon);
        }
    }
}
