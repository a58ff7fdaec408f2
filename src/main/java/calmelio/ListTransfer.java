package calmelio;

import java.util.List;

/**
 * Handles items drag-dropped from the target table onto the source table by adding them to the
 * source table and removing them from the target table.
 */
class ListTransfer implements ListFilter {
  private final ItemModel source;
  private final ItemModel target;

  public ListTransfer(ItemModel source, ItemModel target) {
    this.source = Preconditions.checkNotNull(source);
    this.target = Preconditions.checkNotNull(target);
  }

  @Override
  public boolean accepts(List input) {
    // Input must be non-empty; the drop is refused if any item is null, is already in the source
    // or is missing from the target.
    Preconditions.checkTrue(input != null && input.size() > 0);
    List srcList = source.getItems();
    List tgtList = target.getItems();
    for (Object item : input) {
      if (item == null) {
        return false;
      }
      if (srcList.contains(item)) {
        return false;
      }
      if (!tgtList.contains(item)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public void apply(List toTransfer) {
    Preconditions.checkTrue(toTransfer != null && toTransfer.size() > 0 && !toTransfer.contains(null));
    List srcList = source.getItems();
    List tgtList = target.getItems();
    Preconditions.checkTrue(tgtList.containsAll(toTransfer));
    // Removes the items from the target first, then appends a copy to the source and selects them
    // there.
    tgtList.removeAll(toTransfer);
    srcList.addAll(SyncLinker.copyList(toTransfer));
    TableSelections.setSelection(source.getTable(), toTransfer);
  }
}
