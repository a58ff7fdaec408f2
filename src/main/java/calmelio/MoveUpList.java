/*
 * List action that moves each selected item one position up in the notifying list. It registers
 * itself with the selection tracker and is invoked once right away.
 */
package calmelio;

import java.util.Iterator;
import java.util.List;

/**
 * A list action that moves the selected items one row up unless they're already at the top.
 */
public final class MoveUpList extends AbstractListAction {
  private final NotifyingList list;
  private final RevisionTableModel selection;

  public MoveUpList(NotifyingList list, TableSelectionTracker selectionTracker) {
    super(selectionTracker);
    this.list = Preconditions.checkNotNull(list);
    this.selection = selectionTracker.getTableModel();
    setName(MessageText.getMoveUpLabel());
    selectionTracker.addAndInvoke(this);
  }

  @Override protected boolean matchesList(List items) {
    // Applies unless the first selected item is already row 0 of the table model.
    return selection.getRow(0) != items.get(0);
  }

  @Override protected void transformList(List items) {
    // Items are handled in selection order, and each one is moved by removing it and reinserting
    // it one index lower.
    for (Iterator i = items.iterator(); i.hasNext(); ) {
      Object obj = i.next();
      int index = list.indexOf(obj);
      // An item already at index 0 stays where it is.
      if (index == 0) {
        continue;
      }
      list.remove(index);
      list.add(index - 1, obj);
    }
  }
}
