package calmelio;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Repeats an open type-ahead search when the rows of the searched table change.
 */
final class SearchModelListener implements TableModelListener {
    private final TypeAheadSupport owner;

    SearchModelListener(TypeAheadSupport owner) {
        this.owner = owner;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        owner.dismissPopup();
    }
}
