/*
 * Keeps LineTreeNode values in a tree that can be addressed by position, by integer key or by an
 * Orderable target; the root node performs find, insert and remove and returns the new root, while
 * this class tracks the root and the size. Positional calls reuse a single ValueRowComparator
 * whose value is set just before each tree call, so those calls must not overlap. Insertion and
 * removal also mark each node through setFlag.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class BinaryTreeList {

  
  /**
   * Shared positional comparator; getAt, insert and remove set its value to the wanted index right
   * before each tree call.
   */
  private final ValueRowComparator pathCache;
  
  
  /**
   * Used by insert only when appending at index == size.
   */
  private final Selector comparator;

  
  private int size;

  
  private LineTreeNode root;
  
  
  public BinaryTreeList() {
    pathCache = new ValueRowComparator();
    comparator = new ConstantRankRule();
  }
  
  
  @Override
  public String toString() {
    if (root == null) {
      return "()";
    }
    List lines = new ArrayList();
    root.renderTo(lines, 0, 0, 128, true);
    StringBuffer result = new StringBuffer();
    for (Iterator i = lines.iterator(); i.hasNext();) {
      StringBuffer line = (StringBuffer) i.next();
      result.append(line);
      if (i.hasNext()) {
        result.append("\n");
      }
    }
    return result.toString();
  }

  
  public List toList() {
    ArrayList result = new ArrayList(size);
    if (root == null) {
      return result;
    }
    root.collectInOrder(result);
    // Only a non-empty result is wrapped read-only; the empty tree returns the plain list created
    // above.
    return Collections.unmodifiableList(result);
  }
  
  
  public int size() {
    return size;
  }
  
  
  public LineTreeNode getAt(int index) {
    if (root == null) {
      return null;
    }
    pathCache.setValue(index);
    return (LineTreeNode) root.find(pathCache, null);
  }
  
  
  public List subList(int from, int to) {
    // from must lie in 0..to and to must be below size, so the empty tree fails here before the
    // null-root check below.
    Preconditions.checkTrue(from >= 0 && from <= to);
    Preconditions.checkTrue(to < size);
    if (root == null) {
      return Collections.emptyList();
    }
    ArrayList result = new ArrayList(to - from);
    // Nodes between the two positions are gathered by root.visitRange, which hands them to a
    // ListCollector filling result.
    root.visitRange(new ListCollector(this, result), from, to);
    return result;
  }

  
  public LineTreeNode findFloor(Orderable floorTarget) {
    Preconditions.checkNotNull(floorTarget);
    if (root == null) {
      return null;
    }
    // An order of -1 is answered with null without searching.
    if (floorTarget.getOrder() == -1) {
      return null;
    }
    // Boolean.FALSE here versus Boolean.TRUE in findCeiling is the only difference in the search
    // call; a hit counts only if its span accepts the target.
    LineTreeNode floor =
        (LineTreeNode) root.find(new SortComparator(floorTarget), Boolean.FALSE);
    if (floor == null) {
      return null;
    }
    Orderable span = floor.getSpan();
    return (span != null && span.accepts(floorTarget)) ? floor : null;
  }

  
  public LineTreeNode findCeiling(Orderable floorTarget) {
    Preconditions.checkNotNull(floorTarget);
    if (root == null) {
      return null;
    }
    if (floorTarget.getOrder() == -1) {
      return null;
    }
    LineTreeNode ceiling =
        (LineTreeNode) root.find(new SortComparator(floorTarget), Boolean.TRUE);
    if (ceiling == null) {
      return null;
    }
    Orderable floor = ceiling.getSpan();
    return (floor != null && floor.accepts(floorTarget)) ? ceiling : null;
  }
  
  
  public LineTreeNode getByKey(int key) {
    if (root == null) {
      return null;
    }
    return (LineTreeNode) root.find(new OffsetComparator(key), null);
  }

  
  public void insert(LineTreeNode treeValue, int index) {
    Preconditions.checkTrue(!treeValue.leftHeight());
    treeValue.setFlag(true);
    if (this.root == null) {
      // An empty tree accepts only index 0.
      Preconditions.checkTrue(index == 0);
      this.root = treeValue; 
    } else {
      // Appending uses the constant comparator instead of a positional one.
      if (index == size) {
        this.root = (LineTreeNode) this.root.insert(treeValue, comparator);
      } else {
        pathCache.setValue(index);
        this.root = (LineTreeNode) this.root.insert(treeValue, pathCache);
      }
    }
    size++;
  }
  
  
  public boolean remove(LineTreeNode treeValue) {
    // remove requires leftHeight() true, the opposite of insert, and takes the node's position
    // from rightHeight().
    Preconditions.checkTrue(treeValue.leftHeight());
    int index = treeValue.rightHeight();
    Holder holder = new Holder();
    this.pathCache.setValue(index);
    root = (LineTreeNode) root.remove(pathCache, holder);
    // The node removed at that position must be the very node passed in.
    Preconditions.checkTrue(holder.getValue() == treeValue);
    treeValue.setFlag(false);
    size--;
    return true;
  }
  
  
  public void clear() {
    // Flags are cleared through toList before the root is dropped.
    for (Iterator i = toList().iterator(); i.hasNext();) {
      ((LineTreeNode) i.next()).setFlag(false);
    }
    root = null;
    size = 0;
  }
  
}
