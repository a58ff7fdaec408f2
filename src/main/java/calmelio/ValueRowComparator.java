package calmelio;

/**
 * Check values for node rows
 */
final class ValueRowComparator implements Selector {
  /*
   * Value to compare against.
   */
  private int value;
  
  public void setValue(int value) {
    this.value = value;
  }
  
  @Override
  public int compare(BalancedTreeNode object) {
    int height = ((LineTreeNode)object).rightHeight();
    
    // Compares against the node's rightHeight. Returns -1 when the value is smaller.
    return value < height ? -1 : value > height ? 1 : 0;
  }
}
