package calmelio;

import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Keeps the tree and table selection together when the view's root directory changes.
 */
final class SelectionSync3 implements ListSelectionListener,
                                                     TreeSelectionListener {

  final TreeTablePanel view;

  /**
   * The path of the directory selected in the tree, or null.
   */
  private RepoPath selectedKey;

  /**
   * The path of the row selected in the table, or null.
   */
  private RepoPath pendingKey;

  /**
   * The directory of the view's current node when the table selection
   * was last handled.
   */
  private Directory currentItem;


  /**
   * Creates a SelectionSync3 for the given TreeTablePanel and registers
   * it with the view's tree and table selection models.
   */
  public static void install(final TreeTablePanel view) {
    Preconditions.checkNotNull(view);
    final SelectionSync3 sync =
      new SelectionSync3(view);
    // Listens to both the tree and the table selection models.
    view.getTree().addTreeSelectionListener(sync);
    view.getTable().getSelectionModel().addListSelectionListener(sync);
  }

  private SelectionSync3(final TreeTablePanel view) {
    this.view = view;
  }

  @Override
  public void valueChanged(final TreeSelectionEvent e) {
    final Directory directory = (Directory) this.view.getSelectedObject();
    // Selections that are not directories are ignored.
    if (directory == null) {
      return;
    }

    this.selectedKey = directory.getPath();
    // The restore is deferred to a later EDT turn.
    this.scheduleUpdate();
  }

  @Override
  public void valueChanged(final ListSelectionEvent e) {
    // Intermediate adjusting events are skipped.
    if (e.getValueIsAdjusting()) {
      return;
    }

    // Ignore the event unless exactly one row is selected.
    final TreeItem row =
      (TreeItem) TableSelections.singleSelectedObject(this.view.getTable());
    if (row == null) {
      return;
    }

    // If the current directory has changed, restore the remembered
    // selection before recording the new one.
    if (currentSelection(this.view) != this.currentItem) {
      this.currentItem = currentSelection(this.view);
      this.updateSelection();
    }

    this.pendingKey = row.getComparison().getRepositoryPath();
  }

  private void updateSelection() {
    // Nothing is restored until both a directory and a row have been remembered.
    if (this.pendingKey == null || this.selectedKey == null) {
      return;
    }

    final ObjectNode root = this.view.getRootNode();
    final TreeNodeBase node =
      findTreeNode(this.selectedKey, root);
    if (node == null) {
      return;
    }

    final TreeItem row =
      findRow(this.view.getTableSource(), this.pendingKey);
    if (row == null) {
      return;
    }

    // Both the node and the row must be found, or neither selection is changed.
    TreeSelections.setSingleSelection(this.view.getTree(), node);
    TableSelections.selectObject(this.view.getTable(), row);
  }

  private void scheduleUpdate() {
    SwingUtilities.invokeLater(new SelectFirstRowTask(this));
  }

  private static TreeNodeBase findTreeNode(final RepoPath path,
                                           final ObjectNode root) {
    // Depth-first search. Every node's user object must be a Directory.
    if (((Directory) root.getUserObject()).getPath().
        equals(path)) {
      return root;
    }

    for (final ObjectNode child : (List<ObjectNode>)root.getChildren()) {
      final TreeNodeBase node = findTreeNode(path, child);
      if (node != null) {
        return node;
      }
    }

    return null;
  }

  private static TreeItem findRow(final RowCountTableModel model,
                                    final RepoPath path) {
    for (int i = 0; i < model.getRowCount(); ++i) {
      final TreeItem row =
        (TreeItem) model.getRow(i);
      if (row.getComparison().getRepositoryPath().equals(path)) {
        return row;
      }
    }

    return null;
  }

  private static Directory currentSelection(final TreeTablePanel panel) {
    final ObjectNode root = panel.getRootNode();
    if (root != null) {
      return (Directory) root.getUserObject();
    } else {
      return null;
    }
  }

}
