/*
 * Base property change listener tied to a fixed source object. It forwards each event's property
 * name, old value and new value to onPropertyChanged.
 */
package calmelio;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public abstract class PropertyListener implements PropertyChangeListener {
    private final Object source;

    protected abstract void onPropertyChanged(String propertyName, Object oldValue, Object newValue);

    public PropertyListener(Object source) {
        this.source = source;
    }

    final Object getSource() {
        return this.source;
    }

    @Override
    public final void propertyChange(PropertyChangeEvent event) {
        try {
            this.onPropertyChanged(event.getPropertyName(), event.getOldValue(), event.getNewValue());
        } catch (Throwable e) {
            Preconditions.handleException(e);
        }

    }
}
