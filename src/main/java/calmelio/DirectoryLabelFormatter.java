package calmelio;

/**
 * Returns the label of the nodes in a tree.
 */
public class DirectoryLabelFormatter implements ValueFormatter {
  /**
   * Get the label for a node
   * @param value an instance of TreeNode
   */
  public String getLabel(CvsTreeNode value) {
    // The label is just the node name.
    return value.getName();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String format(Object value) {
    // The value must be a CvsTreeNode, or a ClassCastException is thrown.
    return getLabel((CvsTreeNode) value);
  }
}
