/*
 * Delete action for a table. It is executable only while the handler is enabled and the tracker
 * has at least one selected item. Executing it removes the selected items from the handler's
 * status list, then selects a row near where the selection began.
 */
package calmelio;

import java.util.Set;

import javax.swing.ListSelectionModel;

public class RemoveSelectionAction extends BaseLocalAction {
   public RemoveSelectionAction(TableSelectionTracker selection, EntryPanelBuilder handler) {
      super(selection, handler);
      this.setName(Messages.deleteLabel());
      this.setKeyStroke(AutoScrollTable.deleteKeyStroke);
      selection.addListener(this);
   }

   protected boolean canRemove(TableSelectionTracker adapter) {
      if (!this.getHandler().isEnabled()) {
         return false;
      } else {
         Set items = adapter.getSelectedItems();
         return items.size() > 0;
      }
   }

   protected void removeSelected(TableSelectionTracker adapter) {
      AutoScrollTable table = adapter.getTable();
      NotifyingList list = this.getHandler().getSettings().getStatus();
      ListSelectionModel selectionModel = table.getSelectionModel();
      // The lowest selected index is read before removal, because removal changes the rows.
      int minIndex = selectionModel.getMinSelectionIndex();
      list.removeAll(adapter.getSelectedItems());
      // Example: removing rows 3 to 5 from 6 rows leaves 3, so min(3, 2) selects row 2, the new
      // last row; an emptied list passes -1.
      TableSelections.selectRow(table, Math.min(minIndex, list.size() - 1));
   }

   @Override
   protected void doExecute(Validatable2 validatable) {
      // The cast requires a TableSelectionTracker; any other type throws ClassCastException.
      this.removeSelected((TableSelectionTracker)validatable);
   }

   @Override
   protected boolean isExecutable(Validatable2 validatable) {
      return this.canRemove((TableSelectionTracker)validatable);
   }
}
