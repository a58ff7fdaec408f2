/*
 * Holds a list of node groups and offers flattened, type-filtered views of them. setGroups copies
 * each inner list and discards both caches. getBoundNodes and getRevisionNodes each build their
 * view on first use after that, in group order and then item order. The same list object is
 * returned on later calls until the next setGroups.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;

final class ItemGroups {
  private final java.util.List groups = new ArrayList();

  private java.util.List revisionNodeCache;

  private java.util.List boundNodeCache;

  public void setGroups(java.util.List newItems) {
    groups.clear();
    for (Iterator i = newItems.iterator(); i.hasNext();) {
      java.util.List child = (java.util.List) i.next();
      // Each group is copied, so later changes to the caller's inner lists do not affect the
      // stored groups. The nodes themselves are shared.
      groups.add(new ArrayList(child));
    }

    // Resetting both caches here is what makes the getters rebuild from the new groups.
    revisionNodeCache = null;
    boundNodeCache = null;
  }

  public java.util.List getBoundNodes() {
    if (boundNodeCache == null) {
      boundNodeCache = new ArrayList();
      for (Iterator i = groups.iterator(); i.hasNext();) {
        java.util.List items = (java.util.List) i.next();

        for (Iterator j = items.iterator(); j.hasNext();) {
          // Every element is cast to SelectableNode, so a group holding any other type fails with
          // a ClassCastException.
          SelectableNode node = (SelectableNode) j.next();
          if (node instanceof BoundNode) {
            boundNodeCache.add(node);
          }
        }
      }
    }

    return boundNodeCache;
  }

  public java.util.List getRevisionNodes() {
    if (revisionNodeCache == null) {
      revisionNodeCache = new ArrayList();
      for (Iterator i = groups.iterator(); i.hasNext();) {
        java.util.List items = (java.util.List) i.next();

        for (Iterator j = items.iterator(); j.hasNext();) {
          SelectableNode node = (SelectableNode) j.next();
          if (node instanceof RevisionNode2) {
            revisionNodeCache.add(node);
          }
        }
      }
    }

    return revisionNodeCache;
  }
}
