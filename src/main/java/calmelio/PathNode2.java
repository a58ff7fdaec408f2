/*
 * Tree of named path nodes, each holding a list of child nodes and a list of items that subclasses
 * can fill. A node's directory context is inherited from the nearest ancestor that has one.
 * sortRecursively orders a whole subtree by name. mergeFrom reconciles this subtree with another
 * node's by pairing their entries with a SortedMerger over the same name order. Items added
 * through addItem are given this node's owner node as their session.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**  
 * A path node with child nodes and items; its string form is the
 * slash-separated path from the root.
 */
public abstract class PathNode2 implements ItemList {

  /**
   * Both comparators are PxNameComparator instances; NODE_ORDER is typed for SortedMerger and
   * NAME_ORDER for Collections.sort.
   */
  private static final ObjectComparator NODE_ORDER = new PxNameComparator();
  
  private static final Comparator NAME_ORDER = new PxNameComparator();
  
  private final String          name;
  private final PathNode2      parent;
  protected final List          children;
  protected final List          items; 
  private CvsDirectory     context;
    
  protected abstract PathNode2 getOwnerNode();

  /**
   * Root constructor: an empty name and no parent, so the root contributes just "/" to the path
   * string.
   */
  protected PathNode2() {
    this.name = "";
    this.children = new ArrayList(2);
    this.items = new ArrayList(10);
    this.parent = null;
  }
  
  protected PathNode2(String name, PathNode2 parent) {
    Preconditions.checkNotNull((Object)name);
    Preconditions.checkNotNull(parent);
    this.name = name;
    this.children = new ArrayList(2);
    this.items = new ArrayList(10);
    this.parent = parent;    
  }
  
  @Override
  public final String getName() {
    return name;
  }
  
  @Override
  public final PathNode2 getParent() {
    return parent;
  }

  @Override
  public List getChildren() {
    return Collections.unmodifiableList(children);
  }

  @Override
  public List getItems() {
    return Collections.unmodifiableList(items);
  }

  @Override
  public final String toString() {
    StringBuilder result = new StringBuilder(100);
    appendPath(result);
    return result.toString();
  }
  
  public final CvsDirectory getContext() {
    // Walks up through the parents until a node has its own context, and returns null if none does
    // up to the root.
    if (context != null) {
      return context;
    }
    return parent != null ? parent.getContext() : null;
  }
  
  public final CvsDirectory getOwnContext() {
    return context;
  }

  public final void setContext(CvsDirectory dir) {
    context = dir;
  }
  
  /**
   * Sorts this node's lists before recursing, so the whole subtree ends up in name order.
   */
  public final void sortRecursively() {
    Collections.sort(children, NAME_ORDER);
    Collections.sort(items, NAME_ORDER);
    Iterator childIt = children.iterator();
    while (childIt.hasNext()) {
      PathNode2 child = (PathNode2)childIt.next();
      child.sortRecursively();
    }
  }
  
  // Keeps only entries present in that node; where both have one, this node's entry wins.
  public final void mergeFrom(PathNode2 that) {
    List oldItems = new ArrayList(this.items);
    this.items.clear();
    // The old items are copied first because this.items is cleared and refilled through addItem
    // while the merger still reads the copy.
    SortedMerger merger = new SortedMerger(oldItems.iterator(), that.items.iterator(), NODE_ORDER);
    while (merger.advance()) {
      DescribedItem thisFileEntry = (DescribedItem)merger.current();
      DescribedItem thatFileEntry = (DescribedItem)merger.other();
      if (thatFileEntry == null) {
        continue;
      }
      else if (thisFileEntry != null) {
        // addItem also sets the entry's session to this node's owner, so entries taken from that
        // node are reassigned here.
        addItem(thisFileEntry);
      }
      else {
        addItem(thatFileEntry);
      }
    }
    
    List oldPaths = new ArrayList(this.children);
    this.children.clear();
    merger = new SortedMerger(oldPaths.iterator(), that.children.iterator(), NODE_ORDER);
    while (merger.advance()) {
      PathNode2 thisPath = (PathNode2)merger.current();
      PathNode2 thatPath = (PathNode2)merger.other();
      if (thatPath == null) {
        continue;
      }
      else if (thisPath != null) {
        // Matching children merge recursively; children found only in that node are moved over as
        // the same objects and keep that node as their parent.
        thisPath.mergeFrom(thatPath);
        children.add(thisPath);
      }
      else {
        children.add(thatPath);
      }
    }
  }
  
  public final boolean hasItems() {
    return items.size() > 0;
  }
  
  protected final void addItem(DescribedItem item) {
    Preconditions.checkNotNull(item);
    item.setSession(getOwnerNode());
    items.add(item);
  }

  /**
   * Recurses to the root first, so names come out from root to leaf, each followed by a slash;
   * e.g. root, src, main gives "/src/main/".
   */
  private void appendPath(StringBuilder result) {
    if (parent != null) {
      parent.appendPath(result);
    }
    result.append(name);
    result.append('/');
  }

}
