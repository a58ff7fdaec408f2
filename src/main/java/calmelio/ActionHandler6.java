package calmelio;

import java.awt.event.ActionEvent;

/**
 * Handles an action event for an action.
 */
public interface ActionHandler6 {
    /**
     * @param proxy the action. Must not be <code>null</code>.
     * @param event the event. Must not be <code>null</code>.
     * @return <code>true</code> if the action was handled.
     */
    boolean handleAction(TimedAction2 proxy, ActionEvent event);
}
