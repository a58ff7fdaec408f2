/*
 * Tree model over a menu definition in which submenu entries are the only branches, with the edits
 * a menu editor needs: inserting actions, submenus and separators, dropping actions, and moving
 * and removing nodes. Each change is made on the MenuDefinition first and then announced with a
 * matching insertion, removal or structure event, so views stay in step. New entries go just
 * before the selected node, while moves and drops take a -1, 0 or 1 flag meaning before, into or
 * after. Most operations end by scrolling to, selecting and focusing the affected row in the given
 * tree.
 */
package calmelio;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.tree.TreePath;

final class EditableTreeModel extends BaseTreeModel {
  /**
   * Null until setData runs; getMenu and the insertions with no selected path depend on it.
   */
  private ItemFormatter root;

  @Override
  public Object getRoot() {
    return root;
  }

  public EditableTreeModel() {
  }

  @Override
  public Object getChild(Object parent, int index) {
    // Only submenu entries have children, so any other parent is rejected.
    if (!(parent instanceof SubMenuEntry)) {
      throw new UnknownTokenException("unsupported parent " + DebugUtils.dump(parent));
    }

    SubMenuEntry parentMenu = (SubMenuEntry)parent;
    return parentMenu.getSubMenu().getItem(index);
  }

  @Override
  public int getChildCount(Object parent) {
    if (!(parent instanceof SubMenuEntry)) {
      return 0;
    }

    SubMenuEntry parentMenu = (SubMenuEntry)parent;
    MenuDefinition subMenu = parentMenu.getSubMenu();
    // Reports one more child than the submenu holds items, so getChild also passes index itemCount
    // to getItem.
    return subMenu.getItemCount() + 1;
  }

  @Override
  public boolean isLeaf(Object node) {
    return !(node instanceof SubMenuEntry);
  }

  @Override
  public int getIndexOfChild(Object parent, Object child) {
    // -1 is returned unless the parent is a submenu entry and the child an item.
    if (parent instanceof SubMenuEntry && child instanceof ItemFormatter) {
      SubMenuEntry parentMenu = (SubMenuEntry)parent;
      ItemFormatter item = (ItemFormatter)child;
      return parentMenu.getSubMenu().indexOfItem(item);
    }

    return -1;
  }

  public MenuDefinition getMenu() {
    // Requires setData to have run, since the root is null before that.
    return ((SubMenuEntry)getRoot()).getSubMenu();
  }

  public void setData(MenuDefinition rootMenu) {
    // Replaces the whole tree and fires a structure change from the new root, so views rebuild
    // instead of patching.
    root = new SubMenuEntry(rootMenu);
    fireTreeStructureChanged(new TreePath(root));
  }

  public void insertItem(StringValue menuName, TreePath parent, AutoscrollTree targetTree) {
    Preconditions.checkNotNull(menuName);
    Preconditions.checkNotNull(targetTree);

    TreePath nextParent;
    ItemFormatter nextChild;
    // With a selected path, the new item goes into that node's parent just before it. With none,
    // it goes into the root just before ItemFormatter.DEFAULT, which indexOfItem must find there.
    if (parent != null) {
      nextParent = parent.getParentPath();
      nextChild = (ItemFormatter)parent.getLastPathComponent();
    }
    else {
      nextParent = new TreePath(root);
      nextChild = ItemFormatter.DEFAULT;
    }

    // replaceChild inserts the new item at the existing child's index, moving that child down one
    // place.
    parent = replaceChild(new ActionKeyHolder(menuName), nextChild, nextParent);
    selectPath(TreeSelections.getNextRow(parent, targetTree), targetTree);
  }

  public void handleCreate(String menuName, TreePath parent, AutoscrollTree targetTree) {
    Preconditions.checkNotNull(menuName);
    Preconditions.checkNotNull(targetTree);

    TreePath nextParent;
    ItemFormatter nextChild;
    if (parent != null) {
      nextParent = parent.getParentPath();
      nextChild = (ItemFormatter)parent.getLastPathComponent();
    }
    else {
      nextParent = new TreePath(root);
      nextChild = ItemFormatter.DEFAULT;
    }

    parent = replaceChild(new SubMenuEntry(new MenuDefinition(menuName)), nextChild, nextParent);
    // The new submenu is expanded so its row shows open once selected.
    targetTree.expandPath(parent);
    selectPath(TreeSelections.getNextRow(parent, targetTree), targetTree);
  }

  public void handleSelection(TreePath parent, AutoscrollTree targetTree) {
    Preconditions.checkNotNull(targetTree);

    TreePath nextParent;
    ItemFormatter nextChild;
    if (parent != null) {
      nextParent = parent.getParentPath();
      nextChild = (ItemFormatter)parent.getLastPathComponent();
    }
    else {
      nextParent = new TreePath(root);
      nextChild = ItemFormatter.DEFAULT;
    }

    // A separator is placed by the same before-the-selection rule.
    parent = replaceChild(new SeparatorEntry(), nextChild, nextParent);
    selectPath(TreeSelections.getNextRow(parent, targetTree), targetTree);
  }

  public void removeNodes(List sortedTargets, Collection tagTargetsInUse, AutoscrollTree targetTree) {
    Preconditions.checkTrue(sortedTargets != null && sortedTargets.size() > 0);
    Preconditions.checkNotNull(tagTargetsInUse);
    Preconditions.checkNotNull(targetTree);

    // Works on a copy sorted by TreePathDepthComparator, so the caller's list stays untouched and
    // removals follow the comparator's order.
    List sortedTargetsCopy = sortedCopy(sortedTargets);
    for (Object sortedTargetsCopy1 : sortedTargetsCopy) {
      TreePath target = (TreePath)sortedTargetsCopy1;
      removeDescendants(target, tagTargetsInUse, targetTree);
    }
  }

  private List sortedCopy(List sortedTargets) {
    List sortedTargetsCopy = new ArrayList(sortedTargets);
    Collections.sort(sortedTargetsCopy, new TreePathDepthComparator(this));
    return sortedTargetsCopy;
  }

  /**
   * Removes the node, then inserts whatever NodeCollector gathers from it into descendants at the
   * node's former index, in one insertion event; if nothing is gathered, the node just disappears.
   */
  private void removeDescendants(TreePath target, Collection tagTargetsInUse, AutoscrollTree targetTree) {
    Preconditions.checkNotNull(target);
    Preconditions.checkNotNull(tagTargetsInUse);
    Preconditions.checkNotNull(targetTree);

    TreePath parentPath = target.getParentPath();
    Preconditions.checkNotNull(parentPath);
    SubMenuEntry parentMenuEntry = (SubMenuEntry)parentPath.getLastPathComponent();
    MenuDefinition parentMenu = parentMenuEntry.getSubMenu();
    ItemFormatter lastPathComponent = (ItemFormatter)target.getLastPathComponent();
    int childIndex = parentMenu.indexOfItem(lastPathComponent);
    // The index is read before removal, because after removal the node can no longer be found in
    // its parent.
    Preconditions.checkTrue(childIndex >= 0);
    ItemFormatter removedNode = removeNode(target);

    List descendants = new ArrayList();
    NodeCollector collector = new NodeCollector(this, tagTargetsInUse, descendants);
    collector.attach(removedNode);
    if (descendants.size() > 0) {
      insertChildren(descendants, parentPath, parentMenu, childIndex);
    }
  }

  private void selectPath(TreePath newPath, AutoscrollTree targetTree) {
    targetTree.scrollPathToVisible(newPath);
    targetTree.setSelectionPath(newPath);
    targetTree.requestFocusInWindow();
  }

  /**
   * repositionAfter 0 appends into destParentPath, while -1 and 1 place the node before or after
   * destParentPath's last node. The node is removed first, so addChild looks up indexes without
   * it. For example, moving the item at index 1 after the item at index 3 of the same menu finds
   * that item at 2 and inserts at 3.
   */
  public void moveNode(TreePath srcPath, TreePath destParentPath, int repositionAfter, AutoscrollTree targetTree) {
    Preconditions.checkNotNull(srcPath);
    Preconditions.checkNotNull(destParentPath);
    Preconditions.checkTrue(RangeUtils.inRange(-1L, repositionAfter, 1L));
    Preconditions.checkNotNull(targetTree);

    // Captured before removal so the moved node can be reopened at its new place.
    boolean expanded = targetTree.isExpanded(srcPath);
    ItemFormatter moved = removeNode(srcPath);
    destParentPath = addChild(moved, destParentPath, repositionAfter);
    if (expanded) {
      targetTree.expandPath(destParentPath);
    }

    // addChild returns the moved node's new path, which is what gets selected.
    selectPath(destParentPath, targetTree);
  }

  /**
   * Each dropped item must be a StringValue and becomes a new ActionKeyHolder. For example, with
   * repositionAfter 0 and a target submenu of five items, two dropped items land at 5 and 6.
   */
  public void handleDrop(List items, TreePath destPath, int repositionAfter, AutoscrollTree targetTree) {
    Preconditions.checkTrue(items != null && items.size() > 0);
    Preconditions.checkNotNull(destPath);
    Preconditions.checkTrue(RangeUtils.inRange(-1L, repositionAfter, 1L));
    Preconditions.checkNotNull(targetTree);

    int destIndex;
    TreePath newParentPath;
    ItemFormatter destNode = (ItemFormatter)destPath.getLastPathComponent();

    MenuDefinition destMenu;
    if (repositionAfter == 0) {
      Preconditions.checkTrue(destNode instanceof SubMenuEntry);
      destMenu = ((SubMenuEntry)destNode).getSubMenu();
      newParentPath = destPath;
      destIndex = destMenu.getItemCount();
    }
    else {
      newParentPath = destPath.getParentPath();
      Preconditions.checkNotNull(newParentPath);
      ItemFormatter parent = (ItemFormatter)newParentPath.getLastPathComponent();
      destMenu = ((SubMenuEntry)parent).getSubMenu();
      int childIndex = destMenu.indexOfItem(destNode);

      destIndex = childIndex;
      if (repositionAfter > 0) {
        // Nothing may be placed after ItemFormatter.DEFAULT.
        Preconditions.checkTrue(destNode != ItemFormatter.DEFAULT);
        destIndex++;
      }
    }

    List newChildren = new ArrayList(items.size());
    for (Object item : items) {
      StringValue text = (StringValue)item;
      newChildren.add(new ActionKeyHolder(text));
    }

    ItemFormatter newChild[] = insertChildren(newChildren, newParentPath, destMenu, destIndex);
    revealNodes(newChild, newParentPath, targetTree);
  }

  /**
   * Inserts at consecutive indexes starting at destIndex and fires one event listing them all;
   * three children at destIndex 2 get indexes 2, 3 and 4.
   */
  private ItemFormatter[] insertChildren(List newChildren, TreePath newParentPath, MenuDefinition destMenu, int destIndex) {
    int[] newNodeIndexes = new int[newChildren.size()];
    ItemFormatter newChild[] = new ItemFormatter[newChildren.size()];
    int c = 0;
    for (Object newChildren1 : newChildren) {
      ItemFormatter newChildAsGeneric = (ItemFormatter)newChildren1;
      destMenu.insertItem(destIndex, newChildAsGeneric);
      newNodeIndexes[c] = destIndex;
      newChild[c] = newChildAsGeneric;
      c++;
      destIndex++;
    }

    fireTreeNodesInserted(new TreeModelEvent(this, newParentPath, newNodeIndexes, newChild));
    return newChild;
  }

  /**
   * Expands the parent, selects every new path, and scrolls to the union of their row bounds,
   * grown through includePoint with each row's top-left and bottom-right corners.
   */
  private void revealNodes(ItemFormatter[] newChild, TreePath newParentPath, AutoscrollTree tree) {
    Preconditions.checkTrue(newChild != null && newChild.length > 0);
    tree.expandPath(newParentPath);

    TreePath[] selectionPaths = new TreePath[newChild.length];
    Rectangle selectionBounds = null;
    int selectionPathsCounter = 0;
    for (ItemFormatter item : newChild) {
      TreePath pathToNewNode = newParentPath.pathByAddingChild(item);
      Rectangle newSelectionBounds = tree.getPathBounds(pathToNewNode);
      if (selectionBounds != null) {
        SwingUtils.includePoint(newSelectionBounds.x, newSelectionBounds.y, selectionBounds);
        SwingUtils.includePoint(newSelectionBounds.x + newSelectionBounds.width, newSelectionBounds.y + newSelectionBounds.height, selectionBounds);
      }
      else {
        selectionBounds = newSelectionBounds;
      }

      selectionPaths[selectionPathsCounter++] = pathToNewNode;
    }

    if (selectionBounds != null) {
      Rectangle visiblePart = tree.getVisibleRect();
      // Clipping the union to the viewport's size makes scrollRectToVisible aim at a rectangle no
      // larger than the view, starting at the union's top-left corner.
      selectionBounds.width = Math.min(visiblePart.width, selectionBounds.width);
      selectionBounds.height = Math.min(visiblePart.height, selectionBounds.height);
      tree.scrollRectToVisible(selectionBounds);
    }
    tree.setSelectionPaths(selectionPaths);
    tree.requestFocusInWindow();
  }

  /**
   * Refuses ItemFormatter.DEFAULT and fires the removal event with the index that removeItem
   * reports.
   */
  private ItemFormatter removeNode(TreePath draggedPath) {
    Preconditions.checkNotNull(draggedPath);
    TreePath parentPath = draggedPath.getParentPath();
    Preconditions.checkNotNull(parentPath);
    ItemFormatter removedNode = (ItemFormatter)draggedPath.getLastPathComponent();
    Preconditions.checkTrue(removedNode != ItemFormatter.DEFAULT);
    SubMenuEntry parentMenuEntry = (SubMenuEntry)parentPath.getLastPathComponent();
    MenuDefinition parentMenu = parentMenuEntry.getSubMenu();
    int childIndex = parentMenu.removeItem(removedNode);
    fireTreeNodesRemoved(new TreeModelEvent(this, parentPath, new int[]{childIndex}, new Object[]{removedNode}));
    return removedNode;
  }

  /**
   * Returns the path to the inserted item, so callers can select or expand it.
   */
  private TreePath replaceChild(ItemFormatter replacement, ItemFormatter existingChild, TreePath parentPath) {
    SubMenuEntry parentMenuEntry = (SubMenuEntry)parentPath.getLastPathComponent();
    MenuDefinition subMenu = parentMenuEntry.getSubMenu();

    int childIndex = subMenu.indexOfItem(existingChild);
    Preconditions.checkTrue(childIndex >= 0);
    subMenu.insertItem(childIndex, replacement);
    fireTreeNodesInserted(new TreeModelEvent(this, parentPath, new int[]{childIndex}, new Object[]{replacement}));
    return parentPath.pathByAddingChild(replacement);
  }

  /**
   * For example, if the entry sits at index 3 in its menu, appendAfter 1 inserts at 4 and -1
   * inserts at 3.
   */
  private TreePath addChild(ItemFormatter newChild, TreePath parentPath, int appendAfter) {
    Preconditions.checkNotNull(newChild);
    Preconditions.checkNotNull(parentPath);
    Preconditions.checkTrue(RangeUtils.inRange(-1L, appendAfter, 1L));

    ItemFormatter parentEntry = (ItemFormatter)parentPath.getLastPathComponent();

    if (appendAfter == 0) {
      Preconditions.checkTrue(parentEntry instanceof SubMenuEntry);
      SubMenuEntry parentMenuEntry = (SubMenuEntry)parentEntry;
      MenuDefinition parentMenu = parentMenuEntry.getSubMenu();
      int childIndex = parentMenu.getItemCount();
      parentMenu.insertItem(childIndex, newChild);
      fireTreeNodesInserted(new TreeModelEvent(this, parentPath, new int[]{childIndex}, new Object[]{newChild}));
      return parentPath.pathByAddingChild(newChild);
    }
    else {
      TreePath grandParentPath = parentPath.getParentPath();
      Preconditions.checkNotNull(grandParentPath);
      SubMenuEntry grandParentMenuEntry = (SubMenuEntry)grandParentPath.getLastPathComponent();
      MenuDefinition grandParentMenu = grandParentMenuEntry.getSubMenu();
      int childIndex = grandParentMenu.indexOfItem(parentEntry);
      Preconditions.checkTrue(childIndex >= 0);
      if (appendAfter > 0) {
        Preconditions.checkTrue(parentEntry != ItemFormatter.DEFAULT);
        childIndex++;
      }
      grandParentMenu.insertItem(childIndex, newChild);
      fireTreeNodesInserted(new TreeModelEvent(this, grandParentPath, new int[]{childIndex}, new Object[]{newChild}));
      return grandParentPath.pathByAddingChild(newChild);
    }
  }
}
