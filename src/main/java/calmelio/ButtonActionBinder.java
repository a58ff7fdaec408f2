/*
 * Keeps a toolbar button in step with its action. The button's icon always follows the action's
 * small icon, and its tooltip follows the short description. Its text follows the action name only
 * when the button was built to show text.
 */
package calmelio;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Icon;

/**
 * Keeps a toolbar button in line with its action: icon and tooltip always, the name only when the
 * button shows text.
 */
final class ButtonActionBinder extends ButtonActionBinding {
    private final boolean showText;

    ButtonActionBinder(AbstractButton button, boolean showText) {
        super(button);
        this.showText = showText;
    }

    @Override
    public void bindAction(AbstractAction action) {
        super.bindAction(action);
        // Pushes the action's current icon and description with a null old value, so the button
        // matches the action before any change arrives.
        onPropertyChanged("SmallIcon", null, ActionProperties.getSmallIcon(action));
        onPropertyChanged("ShortDescription", null, ActionProperties.getShortDescription(action));
        // A button without text has its label cleared after binding, so only the icon shows.
        if (!showText) {
            getButton().setText(null);
        }
    }

    @Override
    protected void onPropertyChanged(String propertyName, Object oldValue, Object newValue) {
        if (propertyName.equals("SmallIcon")) {
            getButton().setIcon((Icon) newValue);
        } else if (!propertyName.equals("Name") || showText) {
            super.onPropertyChanged(propertyName, oldValue, newValue);
        }
    }
}
