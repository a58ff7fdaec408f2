package calmelio;

import java.util.HashSet;
import java.util.Set;

/**
 * Unlocks the password store and shows the stored passwords in the table; enabled only while they
 * are hidden.
 */
class TableUpdateAction extends ActionBase {

  final RevisionDialog owner;

  TableUpdateAction(RevisionDialog owner, TableSelectionTracker t) {
    super(t);
    this.owner = owner;
  }

  protected boolean canUpdate(TableSelectionTracker t) {
    return !(this.owner.progress).isRawMode();
  }

  protected void applyUpdate(TableSelectionTracker t) {
    try {
      this.owner.store.deleteEntry(new CommandProvider(this.owner.logger));
    } catch (final PasswordStoreCancelledException e) {
      // Cancelling the password prompt aborts quietly, before the busy flag is set.
      return;
    }
    this.owner.progress.setRawMode(true);
    final AutoScrollTable table = this.owner.frame.getTable();
    // The full refresh clears the selection, so the selected items are added back.
    final Set selected = new HashSet(t.getSelectedItems());
    table.getTableModel().fireTableDataChanged();
    TableSelections.addSelection(table, selected);
  }

  @Override
  protected void doExecute(Validatable2 source) {
    applyUpdate((TableSelectionTracker) source);
  }

  @Override
  protected boolean isExecutable(Validatable2 source) {
    return canUpdate((TableSelectionTracker) source);
  }
}
