package calmelio;

public final class TypedFileNodeCreator implements NodeFactory {

  public TypedFileNodeCreator() {
  }

  /**
   * Creates a new node on each call.
   */
  public TypedFileNode create(TextBlockRoot root, String name, Orderable order) {
    return new TypedFileNode(root, name, order);
  }
}
