package calmelio;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Class that notifies the owner of selection changes.
 *
 */
class SelectionHandler implements ListSelectionListener {

    final FilteredListPane owner;

    SelectionHandler(FilteredListPane owner) {
        this.owner = owner;
    }

    @Override
    public void valueChanged(ListSelectionEvent event) {
        // Ignore adjusting events
        if (event.getValueIsAdjusting()) {
            return;
        }
        owner.fireChanged();
    }
}
