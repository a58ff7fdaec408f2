/*
 * Inserts an entry obtained from the handler into the handler's status list at the selected table
 * row, appending it when the row is out of range, then selects and reveals the new entry in the
 * table.
 */
package calmelio;

final class AddEntryAction extends BaseLocalAction {

  public AddEntryAction(TableSelectionTracker source, EntryPanelBuilder dispatcher) {
    super(source, dispatcher);
    setName(Messages.addLabel());
    source.addListener(this);
  }

  protected boolean checkEnabled(TableSelectionTracker source) {
    return getHandler().isEnabled();
  }
  
  protected void addEntry(TableSelectionTracker component) {
    ViewHandler model = getHandler().getSettings();
    int index = component.getSelectedRow();
    // A row outside 0..size-1 becomes size, so the entry is appended; e.g. with 3 entries, a row
    // of 5 or -1 gives index 3.
    if (!RangeUtils.inRange(0L, index, model.getStatus().size() - 1)) {
      index = model.getStatus().size();
    }
    
    // A null result leaves the list and the selection unchanged.
    Object entry = BlockingTaskRunner.fetchResult(getHandler());
    if (entry == null) {
      return;
    }
    
    model.getStatus().add(index, entry);
    TableSelections.selectAndReveal(component.getTable(), entry);
  }
  
  @Override
  protected void doExecute(Validatable2 context) {
    addEntry((TableSelectionTracker)context);
  }

  @Override
  protected boolean isExecutable(Validatable2 context) {
    return checkEnabled((TableSelectionTracker)context);
  }

}
