package calmelio;

/**
 * Tree node for a line range, linked with a peer node on the other side.
 */
public final class LinkedNode extends ChildNode {

  private final TokenCategory node;
  private LinkedNode peer;

  public LinkedNode(ParentNode parent, TokenCategory lineRange) {
    super(parent);
    node = (TokenCategory) Checks.checkNotNull(lineRange);
  }

  @Override
  public String toString() {
    return node.toString();
  }

  public LinkedNode getPeer() {
    return peer;
  }

  /**
   * Links both ways; any previous peer of either node is left pointing here.
   */
  public void setPeer(LinkedNode syncNode) {
    this.peer = syncNode;
    syncNode.peer = this;
  }

  public TokenCategory getNode() {
    return node;
  }

  public ChangeSource getOwner() {
    ParentNode change = getParent();
    return change != null ? (ChangeSource) change.getData() : null;
  }

  /**
   * Returns the owner's left set if this node shares the owner's parent, else its right set.
   */
  public LineOptionSet getCounterpart() {
    ChangeSource owner = getOwner();
    if (owner == null) {
      return null;
    }
    // The side is chosen by identity of the parent nodes.
    LineOptionSet other = (getParent() == owner.getParent()) ? owner.getLeft() : owner.getRight();
    return other;
  }

}
