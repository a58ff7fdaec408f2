/*
 * Copies a changed "Selected" property onto the owning check box field; other properties are
 * ignored.
 */
package calmelio;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Invoked when the selection changes.
 */
class SelectionForwarder
    implements PropertyChangeListener
{
    /**
     * The owner.
     */
    final CheckBoxField owner;


    /**
     * Creates a new listener.
     */
    SelectionForwarder(CheckBoxField owner)
    {
        this.owner = owner;
    }


    public void propertyChange(PropertyChangeEvent e)
    {
        if (e.getPropertyName().equals("Selected"))
        {
            Object value = e.getNewValue();
            // A null or non-Boolean new value counts as unchecked.
            boolean selected = value instanceof Boolean && ((Boolean)value).booleanValue();
            owner.setChecked(selected);
        }
    }
}
