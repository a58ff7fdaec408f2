package calmelio;

public abstract class ResourceNode extends NodeBase {

  private final NodeKey key;

  public ResourceNode(ParentNode parent, NodeKey key) {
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

  public final NodeKey getKey() {
    return key;
  }
  
  /**
   * Returns null for a node without a parent; otherwise unwraps whatever the parent holds and
   * casts it to TypedNode.
   */
  public final TypedNode getTypedParent() {
    ParentNode parent = getParent();
    return parent != null ? (TypedNode)parent.get() : null;
  }
  
}
