/*
 * Orders the nodes reachable from a start node by depth-first search and reverses the list the
 * collector builds as each node finishes. Nodes on the current path are marked. An edge into a
 * marked node is a cycle and goes to the visitor's reject, while other edges go to accept. The
 * order is computed once in the constructor and returned read-only.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

class GraphWalker {
  private final GraphNode2 root;
  private final List ordered;
  private final PairListener visitor;
  private final EdgeProvider edges;
  private final OrderCollector listener;

  public GraphWalker(
      GraphNode2 start,
      PairListener visitor,
      EdgeProvider edges,
      OrderCollector listener) {
    Preconditions.checkNotNull(edges);
    Preconditions.checkNotNull(listener);
    this.root = start;
    this.edges = edges;
    this.visitor = visitor;
    this.listener = listener;
    ordered = computeOrder();
  }

  public List getOrdered() {
    return Collections.unmodifiableList(ordered);
  }

  private List computeOrder() {
    List array = new ArrayList();
    visit(root, null, array, new HashSet());
    Collections.reverse(array);
    return array;
  }

  private void visit(GraphNode2 child, GraphNode2 parent, List array, Set visited) {
    if (child.isMarked()) {
      if (visitor != null) {
        visitor.reject(parent.getValue(), child.getValue());
      }
      return;
    }
    if (visitor != null && parent != null) {
      visitor.accept(parent.getValue(), child.getValue());
    }
    // A node that was already finished is not entered again, but its edge has still been reported
    // to accept above.
    if (visited.contains(child)) {
      return;
    }
    visited.add(child);
    child.setMarked(true);
    try {
      visitChildren(child, array, visited);
      listener.collect(child, array, edges);
    } finally {
      child.setMarked(false);
    }
  }

  private void visitChildren(GraphNode2 parent, List array, Set visited) {
    Collection children = edges.getChildren(parent);
    GraphNode2 child;
    // The visit is in the loop's update clause, so it runs after each child is fetched.
    for (Iterator it = children.iterator(); it.hasNext(); visit(child, parent, array, visited)) {
      child = (GraphNode2) it.next();
    }
  }
}
