package calmelio;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Updates the save-pattern action whenever the search text changes.
 */
final class ContextAction2SearchHandler implements ChangeListener {
    private final ContextAction2 owner;

    ContextAction2SearchHandler(ContextAction2 owner) {
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        // Every text change re-checks the enabled state; the event's details are not used.
        owner.updateEnabled();
    }
}
