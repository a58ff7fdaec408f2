/*
 * Keeps a property change listener attached to a component only while that component has an
 * ancestor. It attaches on ancestorAdded and detaches on ancestorRemoved, and ignores moves.
 */
package calmelio;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

class AncestorPropertyBinder implements AncestorListener
{
    final TimedAction2 component;
    final ButtonActionBinding listener;

    final ActionComponentFactory owner;

    AncestorPropertyBinder(
        ActionComponentFactory owner,
        TimedAction2 component,
        ButtonActionBinding listener)
    {
        this.owner = owner;
        this.component = component;
        this.listener = listener;
    }

    @Override
    public void ancestorAdded(AncestorEvent event)
    {
        // Removing before adding means repeated ancestorAdded events do not stack duplicate
        // registrations of the same listener.
        component.removePropertyChangeListener(listener);
        component.addPropertyChangeListener(listener);
    }

    @Override
    public void ancestorRemoved(AncestorEvent event)
    {
        component.removePropertyChangeListener(listener);
    }

    @Override
    public void ancestorMoved(AncestorEvent event)
    {
    }
}
