/*
 * A result callback that appends every handled node to the given list, in the order the calls
 * arrive.
 */
package calmelio;

import java.util.List;

class ListCollector implements ResultCallback2 {

  final List target;
  final BinaryTreeList owner;

  ListCollector(BinaryTreeList tree, List list) {
    owner = tree;
    target = list;
  }

  @Override
  public void handleResult(LineTreeNode node) {
    target.add(node);
  }
}
