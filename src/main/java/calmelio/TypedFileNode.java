package calmelio;

/**
 * A document element referencing a single file.
 */
public final class TypedFileNode extends TextBlock {
  public TypedFileNode(TextBlockRoot doc, String label, Orderable file) {
    super(doc, label, file);
  }

  /**
   * Returns the file represented by this node.
   */
  public LinkedNode getFile() {
    // The cast fails if the reference is not a LinkedNode.
    return (LinkedNode) getOwner();
  }
}
