package calmelio;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Updates the remove-pattern action whenever the search text changes.
 */
final class SearchChangeListener implements ChangeListener {
    private final RemoveTagAction owner;

    SearchChangeListener(RemoveTagAction owner) {
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        // Called on every change of the text; the action decides for itself whether it is enabled.
        owner.updateEnabled();
    }
}
