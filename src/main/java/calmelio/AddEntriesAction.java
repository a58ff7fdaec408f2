/*
 * Moves the selected entries from the owner's top list to its bottom list. It either appends them
 * or inserts them at the top pane's selected row, then scrolls to them and selects them in the
 * bottom table.
 */
package calmelio;

import java.util.Collection;

class AddEntriesAction extends EntryAction {
    final boolean insertAtIndex;
    final TablePanel owner;

    AddEntriesAction(TablePanel owner, String name, TableSelectionTracker source, boolean insertAtIndex) {
        super(name, source);
        this.owner = owner;
        this.insertAtIndex = insertAtIndex;
    }

    @Override
    protected void perform(Collection selection) {
        owner.topModel.getItems().removeAll(selection);

        NotifyingList destinationModel = owner.bottomModel.getItems();
        // A value of -1, from the flag being off or from no row being selected, falls through to
        // appending.
        int firstIndex = insertAtIndex ? owner.topPane.getSelectedRow() : -1;
        if (firstIndex >= 0) {
            destinationModel.addAll(firstIndex, selection);
        }
        else {
            destinationModel.addAll(selection);
        }

        // update view
        TableSelections.scrollToObjects(owner.bottomModel.getTable(), selection);
        TableSelections.setSelection(owner.bottomModel.getTable(), selection);
    }
}
