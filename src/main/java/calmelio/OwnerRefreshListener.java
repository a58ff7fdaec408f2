package calmelio;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Notifies the owner whenever a property changes.
 */
final class OwnerRefreshListener implements PropertyChangeListener
{
    /**
     * The owner to notify.
     */
    final Latch owner;


    /**
     * Creates a new listener.
     */
    OwnerRefreshListener(Latch owner)
    {
        this.owner = owner;
    }


    public void propertyChange(PropertyChangeEvent e)
    {
        // Every property change opens the latch, whatever the property name or value.
        owner.open();
    }
}
