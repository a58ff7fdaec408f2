package calmelio;

/**
 * Wraps a tree value; toString delegates to it, so the value must not be null.
 */
public final class TreeNodeWrapper extends ModelHolder {
  private final Object value;
  private SortableItem nodeInfo;
  private SortableItem firstItem;

  public TreeNodeWrapper(Object value) {
    this.value = value;
  }

  public String toString() {
    return value.toString();
  }

  public Object getValue() {
    return value;
  }

  public SortableItem getNodeInfo() {
    return nodeInfo;
  }

  public void setNodeInfo(SortableItem info) {
    this.nodeInfo = info;
  }

  /**
   * The first revision on this branch, or null for an empty branch.
   */
  public SortableItem getFirstItem() {
    return firstItem;
  }

  /**
   * Adds the item at the end of the chain of revisions.
   */
  public void appendChild(SortableItem item) {
    if (firstItem == null) {
      firstItem = item;
      return;
    }
    SortableItem last = firstItem;
    while (last.getNextSibling() != null) {
      last = last.getNextSibling();
    }
    last.appendSibling(item);
  }
}
