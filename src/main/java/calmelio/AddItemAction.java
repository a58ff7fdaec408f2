/*
 * Toolbar action that inserts a blank item into the item list of a table. It is executable only
 * when fewer than two rows are selected. Running it creates the empty item through the owning
 * panel, inserts it, and then scrolls to the new item and selects it.
 */
package calmelio;

import java.util.Collections;
import java.util.List;

class AddItemAction extends ActionBase {
  final ItemModel model;

  final ToolbarPanel owner;

  AddItemAction(ToolbarPanel s2CommitPanel, TableSelectionTracker pd, ItemModel itemModel) {
    super(pd);
    this.owner = s2CommitPanel;
    this.model = itemModel;
  }

  protected boolean canAdd(TableSelectionTracker pDelegator) {
    // Allows zero or one selected rows, so the insert position is never ambiguous.
    return pDelegator.getSelectionCount() < 2;
  }

  protected void insertNew(TableSelectionTracker pDelegator) {
    int selected = pDelegator.getSelectedRow();
    StatusKey item = owner.createEmptyItem();

    NotifyingList items = model.getItems();
    // With a selection, the item goes in at that row's index and pushes the old entry down. For
    // example, with row 3 selected the new item takes index 3 and the old one moves to 4. With no
    // selection (-1) it is appended.
    if (selected >= 0) {
      items.add(selected, item);
    }
    else {
      items.add(item);
    }

    List objects = Collections.singletonList(item);
    // The new item is scrolled into view first and then made the only selection.
    TableSelections.scrollToObjects(model.getTable(), objects);
    TableSelections.setSelection(model.getTable(), objects);
  }

  @Override
  protected void doExecute(Validatable2 pDelegator) {
    insertNew((TableSelectionTracker) pDelegator);
  }

  @Override
  protected boolean isExecutable(Validatable2 pDelegator) {
    return canAdd((TableSelectionTracker) pDelegator);
  }
}
