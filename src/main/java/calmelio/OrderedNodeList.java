package calmelio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps nodes in insertion order and finds neighbours through a node-to-position map that is built
 * on demand.
 */
public final class OrderedNodeList
{
  public OrderedNodeList(Object owner)
  {
    Preconditions.checkNotNull(owner);

    this.owner = owner;
  }

  public Object getOwner()
  {
    return owner;
  }

  /**
   * 
   * @return Returns the first node added to this list. If there is no such
   * node, null is returned.
   */

  public IndexedItem first()
  {
    return items.size() > 0 ? (IndexedItem)items.get(0) : null;
  }

  /**
   * Returns the node retrieved from this list that precedes the specified
   * node, or null if the specified node is the first node in this list.
   * The specified node must have been added to this list, and not been removed
   * since.
   * 
   * @param node A node that is currently in this list.
   */

  public IndexedItem previous(IndexedItem node)
  {
    int i = indexOf(node);

    Preconditions.checkTrue(i >= 0);

    if(i == 0)
    {
      return null;
    }
    else
    {
      return (IndexedItem)items.get(i - 1);
    }
  }

  /**
   * Returns the node retrieved from this list that succeeds the specified
   * node, or null if the specified node is the last node in this list.
   * The specified node must have been added to this list, and not been removed
   * since.
   * 
   * @param node A node that is currently in this list.
   */

  public IndexedItem next(IndexedItem node)
  {
    int i = indexOf(node);

    Preconditions.checkTrue(i >= 0);

    if(i == items.size() - 1)
    {
      return null;
    }
    else
    {
      return (IndexedItem)items.get(i + 1);
    }
  }

  /**
   * Removes all nodes from this list.
   */

  public void clear()
  {
    for(Iterator i = items.iterator(); i.hasNext();)
    {
      IndexedItem n = (IndexedItem)i.next();
      // Each node is detached before the list forgets it.
      n.detach();
    }

    items.clear();
    seen.clear();
    indexByItem = null;
  }

  int add(IndexedItem node)
  {
    Preconditions.checkTrue(!seen.contains(node));

    // Any add makes the map stale; the next lookup rebuilds it for all nodes.
    indexByItem = null;

    items.add(node);
    seen.add(node);

    // Returns the new node's position, for example 0 for the first node.
    return items.size() - 1;
  }

  private int indexOf(IndexedItem node)
  {
    if(indexByItem == null)
    {
      rebuildIndex();
    }

    Integer i = (Integer)indexByItem.get(node);

    // Fails for a node that is not in the list, so previous and next never answer for a foreign
    // node.
    Preconditions.checkNotNull(i);

    return i.intValue();
  }

  private void rebuildIndex()
  {
    // Keyed by node: if a node occurred twice, the later position would win.
    indexByItem = new HashMap(items.size());

    for(int i = 0; i < items.size(); ++i)
    {
      indexByItem.put(items.get(i), new Integer(i));
    }
  }

  private final List items = new ArrayList();
  private final Set seen = new HashSet();
  private final Object owner;
  private Map indexByItem;
}
