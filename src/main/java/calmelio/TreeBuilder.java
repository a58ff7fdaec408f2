package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Builds a tree of nodes from a source, numbering every created node in depth-first order.
 */
public final class TreeBuilder {
  public static RevisionNode2 build(final TagGraphManager source) {
    final RevisionNode2 root = RevisionNode2.createHeadRevision();

    final ArrayList children = new ArrayList();
    final MultiValueMap itemNodes = new MultiValueMap();

    // Numbering starts at 1; the root itself takes no number.
    addNodes(source, root, null, itemNodes, children, 1, new HashSet());
    root.setChildren(children);

    return root;
  }

  /**
   * Adds one level of grouped children under the parent and returns the next free number. The
   * visiting set holds the items on the current path, so cyclic sources stop instead of recursing
   * forever.
   */
  private static int addNodes(
    final TagGraphManager source,
    final RevisionNode2 parent,
    final Tag2 parentItem,
    final MultiValueMap itemNodes,
    final List children,
    int i,
    final Set visiting
  ) {
    final Set childItems = new HashSet(source.findHierarchy(parentItem, visiting));
    final Set flaggedItems = new HashSet();
    final List groups = source.findOrder(parentItem, childItems, flaggedItems);

    final Tag2 currentItem = parent.getParent();
    // Removed again in the finally block, so the set only ever holds the current path, even when a
    // call throws.
    visiting.add(currentItem);

    try {
      final Iterator groupIterator = groups.iterator();

      while (groupIterator.hasNext()) {
        final Set group = (Set) groupIterator.next();

        final List sortedItems = new ArrayList(group);
        // Items within a group are ordered by the shared comparator, so numbering is stable
        // whatever order the set iterates in.
        Collections.sort(sortedItems, ItemOrder.comparator());

        final List groupNodes = new ArrayList();

        final Iterator itemIterator = sortedItems.iterator();

        while (itemIterator.hasNext()) {
          final Tag2 child = (Tag2) itemIterator.next();
          final SelectableNode childNode;

          if (child.isPositive()) {
            if (!visiting.contains(child)) {
              final RevisionNode2 subtree = RevisionNode2.create(child, parent, i++);
              final ArrayList grandChildren = new ArrayList();
              // The returned counter continues past the whole subtree: a child numbered 5 whose
              // subtree has three nodes leaves i at 9.
              i = addNodes(source, subtree, child, itemNodes, grandChildren, i, visiting);
              subtree.setChildren(grandChildren);
              childNode = subtree;
            }
            else {
              // the item is already on the current path, so it is not expanded again
              childNode = null;
              // Flags the parent that a repeated item was left out under it.
              parent.setFlag(true);
            }
          }
          else {
            childNode = BoundNode.create(child, parent, i++);
          }

          if (childNode == null) {
            continue;
          }

          groupNodes.add(childNode);
          itemNodes.put(child, childNode);
          markConflicts(child, source.getOrderGraph(), flaggedItems, childNode, itemNodes);
        }

        // Empty groups are dropped so no blank group reaches the children list.
        if (!groupNodes.isEmpty()) {
          children.add(groupNodes);
        }
      }
    }
    finally {
      visiting.remove(currentItem);
    }

    return i;
  }

  /**
   * Selects a node when its item was flagged by the source, is found in the index, or occurs more
   * than once in the tree.
   */
  private static void markConflicts(
    final Tag2 item,
    final OrderGraph index,
    final Set flaggedItems,
    final SelectableNode node,
    final MultiValueMap itemNodes
  ) {
    if (flaggedItems.contains(item)) {
      node.setSelected(true);
      return;
    }

    // Expandable items are looked up with false as the second argument, leaf items with true.
    if (
      (item.isPositive() && (index.findNode(item.getName(), false) != null)) ||
      (!item.isPositive() && (index.findNode(item.getName(), true) != null))
    ) {
      node.setSelected(true);
      return;
    }

    final Set nodes = itemNodes.get(item);

    // The caller registers the node in itemNodes before this runs, so at least one entry is always
    // present.
    Preconditions.checkTrue(nodes.size() >= 1);

    if (nodes.size() == 1) {
      return;
    }

    // the same item appears more than once: mark every occurrence
    final Iterator iterator = nodes.iterator();

    while (iterator.hasNext()) {
      final SelectableNode other = (SelectableNode) iterator.next();
      other.setSelected(true);
    }
  }
}
