package calmelio;

/**
 * Wraps a tree value; toString delegates to it, so the value must not be null.
 */
public final class TreeNodeWrapper extends ModelHolder {
  private final Object value;
  private SortableItem nodeInfo;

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
}
