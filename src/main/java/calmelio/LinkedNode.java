/*
 * Wraps a TokenCategory as an item in an OrderedNodeList and links it to a peer in both
 * directions. getCounterpart picks one of the owning ChangeSource's two models by checking whether
 * this node's container is the owner's left handler.
 */
package calmelio;

public final class LinkedNode extends IndexedItem {

  private final TokenCategory node;
  private LinkedNode peer;

  public LinkedNode(OrderedNodeList parent, TokenCategory lineRange) {
    super(parent);
    node = Checks.checkNotNull(lineRange);
  }

  @Override
  public String toString() {
    return node.toString();
  }

  public LinkedNode getPeer() {
    return peer;
  }

  public void setPeer(LinkedNode syncNode) {
    this.peer = syncNode;
    // The back link is set too, so the two nodes point at each other; a node previously linked to
    // either one keeps its old link.
    syncNode.peer = this;
  }

  public TokenCategory getNode() {
    return node;
  }

  public ChangeSource getOwner() {
    OrderedNodeList change = getContainer();
    return change != null ? (ChangeSource) change.getOwner() : null;
  }

  /**
   * Returns the owner's left set if this node shares the owner's parent, else its right set.
   */
  public LineOptionSet getCounterpart() {
    ChangeSource owner = getOwner();
    if (owner == null) {
      return null;
    }
    LineOptionSet other = (getContainer() == owner.getLeftHandler()) ? owner.getLeftModel() : owner.getRightModel();
    return other;
  }

}
