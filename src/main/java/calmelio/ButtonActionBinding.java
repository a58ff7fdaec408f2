/*
 * Keeps a Swing button in step with an action. bindAction copies the action's enabled state and
 * name onto the button once, plus its selected state when the action is selectable.
 * onPropertyChanged then applies each later property change to the same button. The button is this
 * listener's source, so getButton casts whatever was passed to the constructor.
 */
package calmelio;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

public abstract class ButtonActionBinding extends calmelio.PropertyListener {
    protected ButtonActionBinding(AbstractButton button) {
        super(button);
    }

    protected final AbstractButton getButton() {
        return (AbstractButton) getSource();
    }

    public void bindAction(AbstractAction action) {
        AbstractButton button = getButton();
        button.setEnabled(action.isEnabled());
        button.setText(calmelio.ActionProperties.getName(action));

        if (calmelio.ActionProperties.isSelectable(action)) {
            button.setSelected(calmelio.ActionProperties.isSelected(action));
        }
    }

    @Override
    protected void onPropertyChanged(String propertyName, Object oldValue, Object newValue) {
        AbstractButton button = getButton();
        if (propertyName.equals("enabled")) {
            // Any value that is not a Boolean counts as false, so a null new value disables the
            // button rather than throwing.
            button.setEnabled((newValue instanceof Boolean) && ((Boolean) newValue).booleanValue());
        } else if (propertyName.equals("Name")) {
            button.setText(newValue instanceof String ? (String) newValue : "");
        } else if (propertyName.equals("Selected")) {
            button.setSelected((newValue instanceof Boolean) && ((Boolean) newValue).booleanValue());
        } else if (propertyName.equals("Selectable")) {
            // Selectable is read only once, in bindAction, so a later change is rejected with an
            // exception instead of being applied to the button.
            throw new calmelio.UnknownTokenException("The Selectable option must not be switched after having created components from the action!");
        } else if (propertyName.equals("ShortDescription")) {
            // ShortDescription becomes the tooltip, with a non-String value giving an empty one;
            // any other property name is ignored.
            button.setToolTipText(newValue instanceof String ? (String) newValue : "");
        }
    }
}
