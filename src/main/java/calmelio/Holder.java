package calmelio;

/**
 * Mutable holder for a single BalancedTreeNode, which may be null.
 */
public class Holder {
  private BalancedTreeNode value;

  public BalancedTreeNode getValue() {
    return value;
  }

  public void setValue(BalancedTreeNode value) {
    this.value = value;
  }
}
