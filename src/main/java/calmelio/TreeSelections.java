package calmelio;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Selection helpers for trees of TreeNodeBase nodes.
 */
public final class TreeSelections {

  /**
   * @return the selected node, or null when nothing or more than one node is selected.
   */
  public static TreeNodeBase getSingleSelection(JTree tree) {
    // The cast below assumes every row is a TreeNodeBase; with exactly one selected row the
    // selection path exists.
    if (tree.getSelectionCount() != 1) {
      return null;
    }
    return (TreeNodeBase) tree.getSelectionPath().getLastPathComponent();
  }

  /**
   * Replaces any current selection with this node and scrolls so its row is shown.
   */
  public static void setSingleSelection(JTree tree, TreeNodeBase node) {
    TreePath path = node.getPath();
    tree.setSelectionPath(path);
    tree.scrollPathToVisible(path);
  }

  /**
   * @return the path of the visible row after the given one, null after the last row.
   */
  public static TreePath getNextRow(TreePath path, JTree tree) {
    return getRowAtOffset(path, 1, tree);
  }

  /**
   * @return the path of the visible row before the given one, null before the first row.
   */
  public static TreePath getPreviousRow(TreePath path, JTree tree) {
    return getRowAtOffset(path, -1, tree);
  }

  /**
   * @return the path of the visible row the offset away from the given one, or null outside the
   *         rows.
   */
  public static TreePath getRowAtOffset(TreePath path, int offset, JTree tree) {
    int row = tree.getRowForPath(path);
    // A path that is not shown as a row, such as one under a collapsed parent, has row -1.
    if (row < 0) {
      return null;
    }
    int target = row + offset;
    // For example, row 0 with offset -1 gives target -1, so the result is null.
    if (target < 0 || target >= tree.getRowCount()) {
      return null;
    }
    return tree.getPathForRow(target);
  }

  private TreeSelections() {
  }
}
