package calmelio;

/**
 * Reloads the store and refreshes the table; enabled only while the progress is not running.
 */
class TableUpdateAction extends ActionBase {

  final RevisionDialog owner;

  TableUpdateAction(RevisionDialog owner, TableSelectionTracker t) {
    super(t);
    this.owner = owner;
  }

  protected boolean canUpdate(TableSelectionTracker t) {
    return !(this.owner.progress).isRunning();
  }

  protected void applyUpdate(TableSelectionTracker t) {
    try {
      this.owner.store.load(new CommandProvider(this.owner.logger));
    } catch (final PasswordStoreCancelledException e) {
      // Cancelling the password prompt aborts quietly, before the busy flag is set.
      return;
    }
    this.owner.progress.setBusy(true);
    final AutoScrollTable table = this.owner.frame.getTable();
    // The full refresh clears the selection, so the progress's selected items are added back.
    table.getTableModel().fireTableDataChanged();
    TableSelections.addSelection(table, this.owner.progress.getSelectedItems());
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
