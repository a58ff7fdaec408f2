package calmelio;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Listener that forwards state changes to the owner. */
class ChangeHandler2 implements ChangeListener {

    final FilteredListPane owner;

    ChangeHandler2(FilteredListPane owner) {
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent event) {
        // Notify listeners of change
        owner.notifyListeners();
        // Listeners are told at once, while the debouncer delays the slower follow-up work.
        owner.debouncer.trigger();
    }
}
