/*
 * A tree node that holds an item, a sorted list of child wrappers, a parent wrapper and a singly
 * linked chain of following siblings. Children are re-sorted with the given comparator on every
 * add and are returned read-only. The parent item is read through the parent wrapper's node info.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class SortableItem extends ModelHolder {

  private final List children = new ArrayList();
  private final Object item;
  private TreeNodeWrapper parentHolder;
  private SortableItem nextSibling;

  public SortableItem(Object item) {
    this.item = item;
  }

  public String toString() {
    return item.toString();
  }

  public Object getItem() {
    return item;
  }

  public List getChildren() {
    return Collections.unmodifiableList(children);
  }

  public void addChild(TreeNodeWrapper child, Comparator comparator) {
    // The child is pointed back at this item before it joins the list.
    child.setNodeInfo(this);
    children.add(child);
    Collections.sort(children, comparator);
  }

  public TreeNodeWrapper getParentHolder() {
    return parentHolder;
  }

  public void setParentHolder(TreeNodeWrapper parentHolder) {
    this.parentHolder = parentHolder;
  }

  public SortableItem getNextSibling() {
    return nextSibling;
  }

  /**
   * Inserts the item, with the items already linked after it, right after this one.
   */
  public void appendSibling(SortableItem item) {
    // Walks to the end of the inserted chain and links this item's old next sibling after it; for
    // A→B, appending X→Y gives A→X→Y→B.
    SortableItem last = item;
    while (last.nextSibling != null) {
      last = last.nextSibling;
    }
    last.nextSibling = nextSibling;
    nextSibling = item;
  }

  /**
   * The revision that this item's branch starts from, or null on the trunk.
   */
  public SortableItem getParentItem() {
    return parentHolder == null ? null : parentHolder.getNodeInfo();
  }
}
