package calmelio;

/**
 * Walk callback that hands each node's children to the visitor.
 */
final class ResultHandler3 implements Callback2 {

  private final TreeWalker2 walker;
  private final TreeVisitor visitor;

  ResultHandler3(TreeWalker2 walker, TreeVisitor visitor) {
    this.walker = walker;
    this.visitor = visitor;
  }

  @Override
  public void accept(Object node) {
    // The walker does the work, handing the node's children to the visitor.
    TreeWalker2.access$000(walker, node, visitor);
  }
}
