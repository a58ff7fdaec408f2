package calmelio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Maintains the selected paths of a tree, in row order, and tells its listeners when they change.
 */
public class TreeSelectionTracker extends ListenerSupport {

  final JTree tree;
  private final List selectedPaths = new ArrayList();

  /** Listens to the tree's selection and reads the current one, so the state is valid at once. */
  public TreeSelectionTracker(JTree tree) {
    Checks.notNull(tree);
    this.tree = tree;
    tree.addTreeSelectionListener(new TreeSelectionHandler(this));
    reloadSelection();
  }

  /**
   * Sets the listener and the tree to enabled or disabled mode.
   */
  @Override
  public void setEnabled(boolean enabled) {
    // This returns early when the state is unchanged, so the tree is touched only on a real
    // change.
    if (isValid() == enabled)
      return;
    super.setEnabled(enabled);
    tree.setEnabled(enabled);
  }

  /**
   * @return a copy of the selected tree paths, ordered by row.
   */
  public List getSelectedPaths() {
    return new ArrayList(selectedPaths);
  }

  /**
   * @return the selected node if exactly one is selected, else null.
   */
  public Object getSingleValue() {
    if (selectedPaths.size() != 1)
      return null;
    return ((TreePath) selectedPaths.get(0)).getLastPathComponent();
  }

  /**
   * @return the selected path if exactly one is selected, else null.
   */
  public TreePath getSinglePath() {
    return selectedPaths.size() == 1 ? (TreePath) selectedPaths.get(0) : null;
  }

  final void updateSelection() {
    reloadSelection();
    // The list is reloaded before listeners are told, so they read the new selection.
    fireChanged();
  }

  private void reloadSelection() {
    selectedPaths.clear();
    // null means nothing is selected, and the list then stays empty.
    TreePath[] paths = tree.getSelectionPaths();
    if (paths != null)
      selectedPaths.addAll(Arrays.asList(paths));
    // The paths are sorted so the list is in row order, as getSelectedPaths promises.
    Collections.sort(selectedPaths, new TreePathRowComparator(this));
  }
}
