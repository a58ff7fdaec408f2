package calmelio;

/**
 * Visits the nodes of a tree walk.
 */
public interface TreeVisitor {

  /**
   * Receives each node of the walk, which may be of any type.
   */
  void visit(Object node);
}
