package calmelio;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Invoked when the checkbox state changes.
 */
class ItemForwarder
    implements ItemListener
{
    /**
     * The owner.
     */
    final CheckBoxField owner;


    /**
     * Creates a new listener.
     */
    ItemForwarder(CheckBoxField owner)
    {
        this.owner = owner;
    }


    /**
     * Every state change is forwarded, both selection and deselection.
     */
    public void itemStateChanged(ItemEvent e)
    {
        // forward to owner
        owner.onStateChanged();
    }
}
