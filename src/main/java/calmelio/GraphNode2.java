package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Directed graph node tracking both directions; the mark flag is for traversal code in this
 * package.
 */
public class GraphNode2 {
  private final Collection parents = new ArrayList(1);
  private final Collection children = new ArrayList(1);
  private final Object value;
  private boolean marked;

  /**
   * Constructs a new graph node.
   */
  public GraphNode2(Object value) {
    this.value = value;
  }

  /**
   * Returns the value associated with this node.
   */
  public final Object getValue() {
    return value;
  }

  /**
   * Adds an edge from this node to the specified node.
   */
  public final void addEdge(GraphNode2 other) {
    // The back link is added only when the child list accepts the node; since it is a list, adding
    // the same edge twice records it twice.
    if (children.add(other)) {
      other.parents.add(this);
    }
  }

  /**
   * Returns a collection of the children of this node.
   * 
   * @return a collection of the children of this node.
   */
  public Collection getChildren() {
    return Collections.unmodifiableCollection(children);
  }

  /**
   * Returns a collection of the parents of this node.
   * 
   * @return a collection of the parents of this node.
   */
  public Collection getParents() {
    return Collections.unmodifiableCollection(parents);
  }

  /**
   * Returns the marked state of this node.
   */
  boolean isMarked() {
    return marked;
  }

  /**
   * Marks or unmarks this node for graph traversal.
   */
  void setMarked(boolean marked) {
    this.marked = marked;
  }

  public String toString() {
    // Throws if the value is null.
    return value.toString();
  }
}
