/*
 * Keeps a table of file comparisons and a list of the selected comparison's line-range nodes in
 * step. The class listens to both selection models. On each settled change it passes the chosen
 * comparison and range to the inherited selection logic, which calls back into select through
 * applySelection. select reveals the matching table row, rebuilds the node list when the
 * comparison changes, and then reveals the matching node. The selected field remembers which
 * comparison the list currently shows.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionSync2 extends SelectionTracker implements ListSelectionListener {
  private final RowCountTableModel table;
  private final SelectableItemList tree;
  /**
   * Comparison whose children fill the node list now, or null when the list has been emptied.
   */
  private FileComparison selected;


  public SelectionSync2(RowCountTableModel table, SelectableItemList tree, ComparePanel owner2) {
    super(owner2);
    Preconditions.checkNotNull(table);
    Preconditions.checkNotNull(tree);
    Preconditions.checkNotNull(owner2);

    this.table = table;
    this.tree = tree;

    table.getTable().getSelectionModel().addListSelectionListener(this);
    tree.getList().getSelectionModel().addListSelectionListener(this);
  }


  @Override
  public void valueChanged(ListSelectionEvent e) {
    // Ignores intermediate events while a selection is still being adjusted and acts only on the
    // final one.
    if (e.getValueIsAdjusting()) {
      return;
    }

    TreeItem selectedRow = ( TreeItem) TableSelections.singleSelectedObject(table.getTable());
    NodeWrapper selectedNode = (NodeWrapper) TableSelections.singleSelectedObject(tree.getList());
    // Maps the table row to its comparison and the list entry to its node, using null for
    // whichever side yields no object.
    select(selectedRow != null ? selectedRow.getComparison() : null, selectedNode != null ? selectedNode.getNode() : null, true);
  }


  @Override
  public List getItems() {
    List result = new ArrayList();
    List items = TableSelections.allObjects(table.getTable());
    for (Iterator iter = items.iterator(); iter.hasNext();) {
      TreeItem child = (TreeItem) iter.next();
      result.add(child.getComparison());
    }

    return result;
  }


  public boolean isSelectable(FileComparison comparison) {
    // Comparisons in the INACTIVE state cannot be selected.
    return comparison.getResult() != ComparisonState.INACTIVE;
  }


  public void select(FileComparison selection, LineRange2 lineRange) {
    TreeItem selectedRow = findRow(selection);
    // A non-null selection must have a row in the table. A null selection is allowed and empties
    // the node list.
    Preconditions.checkTrue(selection == null || selectedRow != null);

    // Selects the row only when it is not already the single selected object.
    if (selectedRow != null && TableSelections.singleSelectedObject(table.getTable()) != selectedRow) {
      TableSelections.selectAndReveal(table.getTable(), selectedRow);
    }

    // Compared by identity, so picking another range within the same comparison keeps the list
    // instead of rebuilding it.
    if (selected != selection) {
      selected = selection;

      if (selectedRow != null) {
        List nodes = NodeWrapper.wrapChildren(selectedRow.getComparison());
        tree.setItems(nodes);
      }
      else {
        tree.setItems(Collections.emptyList());
      }
    }

    // A range is selected only together with a row. A range passed with a null selection is
    // ignored.
    if (selectedRow != null && lineRange != null) {
      NodeWrapper selectedNode = findOrCreateNode(selectedRow, lineRange);
      TableSelections.selectAndReveal(tree.getList(), selectedNode);
    }
  }


  protected List childrenOf(FileComparison selection) {
    return selection.getResults();
  }


  private TreeItem findRow(FileComparison selection) {
    for (int i = 0; i < table.getRowCount(); i++) {
      TreeItem item = (TreeItem) table.getRow(i);
      if (item.getComparison() == selection) {
        return item;
      }
    }
    return null;
  }


  /**
   * The current list may have been filled for another comparison. In that case it is rebuilt from
   * the row's comparison and searched again, and the range must then be present.
   */
  private NodeWrapper findOrCreateNode(TreeItem row, LineRange2 range) {
    // first check cur list
    NodeWrapper result = findNode(range);
    if (result != null) {
      return result;
    }

    // adapt list
    List nodes = NodeWrapper.wrapChildren(row.getComparison());
    tree.setItems(nodes);

    // check new list
    result = findNode(range);
    Preconditions.checkNotNull(result);
    return result;
  }


  private NodeWrapper findNode(LineRange2 range) {
    // Nodes match by identity with the range, not by equals.
    for (Iterator iter = tree.getNodes().iterator(); iter.hasNext();) {
      NodeWrapper cur = (NodeWrapper) iter.next();
      if (cur.getNode() == range) {
        return cur;
      }
    }
    return null;
  }


  @Override
  protected void applySelection(Object ident, LineRange2 ri) {
    select((FileComparison) ident, ri);
  }


  @Override
  protected List getChildren(Object ident) {
    return childrenOf((FileComparison) ident);
  }


  @Override
  public boolean canSelect(Object ident) {
    return isSelectable((FileComparison) ident);
  }

}
