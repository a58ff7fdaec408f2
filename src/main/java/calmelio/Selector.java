/*
 * Single-method callback that compares a BalancedTreeNode and returns an int result.
 */
package calmelio;

public interface Selector
{
  int compare( BalancedTreeNode treeNode );
}
