/*
 * Creates a TypedFileNode from the given root, name and order on each request.
 */
package calmelio;

public final class MRCreator implements RequestFactory {

  public MRCreator() {
  }

  public TypedFileNode createRequest(TextBlockRoot root, String name, Orderable order) {
    return new TypedFileNode(root, name, order);
  }
}
