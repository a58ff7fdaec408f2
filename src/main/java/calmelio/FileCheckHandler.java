/*
 * Copies the selected table rows to the clipboard, executable only while the tracker has a
 * selection. It registers as the tracker's listener at construction so it hears of selection
 * changes.
 */
package calmelio;

final class FileCheckHandler
  extends EnabledOnSelectionAction
{
  public FileCheckHandler(TableSelectionTracker tracker)
  {
    super(tracker);
    tracker.addListener(this);
  }
  
  protected boolean check(TableSelectionTracker tracker)
  {
    return tracker.hasSelection();
  }
  
  protected void apply(TableSelectionTracker tracker)
  {
    ClipboardCopier.copySelectedRowsToClipboard(tracker.getTable());
  }
  
  @Override
  protected void doExecute(Validatable2 validatable)
  {
    // The validatable is taken to be the tracker; any other type fails the cast.
    apply((TableSelectionTracker)validatable);
  }
  
  @Override
  protected boolean isExecutable(Validatable2 validatable)
  {
    return check((TableSelectionTracker)validatable);
  }
}
