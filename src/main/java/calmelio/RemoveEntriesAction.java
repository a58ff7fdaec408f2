/*
 * Undoes the add action: removes the selected entries from the owner's bottom list and passes them
 * back to the owner's addItems.
 */
package calmelio;

import java.util.Collection;

class RemoveEntriesAction extends EntryAction {
    final TablePanel owner;

    RemoveEntriesAction(TablePanel owner, String name, TableSelectionTracker source) {
        super(name, source);
        this.owner = owner;
    }

    @Override
    protected void perform(Collection selection) {
        owner.bottomModel.getItems().removeAll(selection);
        owner.addItems(selection);
    }
}
