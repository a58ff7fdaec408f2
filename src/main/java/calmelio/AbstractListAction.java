package calmelio;

import java.util.List;

/**
 * Abstract base class for actions working on the selected objects of a table.
 */
abstract class AbstractListAction extends ActionBase {

  /**
   * Returns whether the given list is acceptable for this action or not.
   *
   * @param models the models
   *
   * @return if the given list is acceptable for this action or not
   */
  protected abstract boolean matchesList(List models);

  /**
   * Transforms the given list, e.g. removes elements or changes the order.
   *
   * @param models the models
   */
  protected abstract void transformList(List models);

  protected AbstractListAction(TableSelectionTracker tracker) {
    super(tracker);
  }

  /**
   * An empty selection is never passed to matchesList, so subclasses may assume at least one
   * element.
   */
  protected final boolean canApply(TableSelectionTracker tracker) {
    final AutoScrollTable table = tracker.getTable();

    List selections = TableSelections.selectedObjects(table);

    if (selections.isEmpty()) {
      return false;
    }

    return matchesList(selections);
  }

  protected final void applyToList(TableSelectionTracker tracker) {
    final AutoScrollTable table = tracker.getTable();

    // The list is read fresh here, so transformList sees the current selection, not the one
    // checked in canApply.
    List selections = TableSelections.selectedObjects(table);

    transformList(selections);
    // Whatever transformList left in the list, reordered or reduced, becomes the new table
    // selection.
    TableSelections.setSelection(table, selections);
  }

  @Override
  protected void doExecute(Validatable2 source) {
    // Both entry points assume the source is a TableSelectionTracker; any other source fails with
    // a ClassCastException.
    applyToList((TableSelectionTracker) source);
  }

  @Override
  protected boolean isExecutable(Validatable2 source) {
    return canApply((TableSelectionTracker) source);
  }
}
