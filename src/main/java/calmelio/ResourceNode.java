package calmelio;

public abstract class ResourceNode extends IndexedItem {

  private final ChangeType2 key;

  public ResourceNode(OrderedNodeList parent, ChangeType2 key) {
    super(parent);
    Preconditions.checkNotNull(key);
    this.key = key;
  }

  /**
   * Identity-based, so two nodes with equal keys still print differently.
   */
  public final String toString() {
    return DebugUtils.identityString(this);
  }

  public final ChangeType2 getKey() {
    return key;
  }
  
  /**
   * Returns null for a node without a parent; otherwise unwraps whatever the parent holds and
   * casts it to StatusPanelModel.
   */
  public final StatusPanelModel getTypedParent() {
    OrderedNodeList parent = getContainer();
    return parent != null ? (StatusPanelModel)parent.getOwner() : null;
  }
  
}
