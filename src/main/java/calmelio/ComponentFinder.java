package calmelio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Splits the given revisions into the strongly connected components of the edge graph between
 * them (revisions that follow each other both ways belong to one component) and records the
 * revisions on a cycle. The components are listed in the order of their first revision in the
 * given list.
 */
final class ComponentFinder {
  private final EdgeMatrix graph;
  /**
   * Revision number to revision. A successor whose number is not among the roots is skipped, so
   * only edges inside the given list count.
   */
  private final Map byNumber = new HashMap();
  private final Map index = new HashMap();
  private final Map lowLink = new HashMap();
  private final List stack = new ArrayList();
  private final Set onStack = new HashSet();
  private final Map componentOf = new HashMap();
  private final CycleDetector cycles = new CycleDetector();
  private final List components = new ArrayList();
  private int counter;

  /**
   * Revision numbers must be unique among the roots; a later revision with the same number
   * replaces the earlier one in the lookup.
   */
  public ComponentFinder(List roots, EdgeMatrix graph) {
    this.graph = graph;
    for (Iterator i = roots.iterator(); i.hasNext(); ) {
      LabeledRevision node = (LabeledRevision) i.next();
      byNumber.put(Integer.valueOf(node.getNumber()), node);
    }
    for (Iterator i = roots.iterator(); i.hasNext(); ) {
      LabeledRevision node = (LabeledRevision) i.next();
      // A root already reached from an earlier root is not visited again; duplicates in the list
      // are skipped the same way.
      if (!index.containsKey(node)) {
        visit(node);
      }
    }
    // list the components by the position of their first revision among the roots
    final Set listed = new HashSet();
    // Each component is listed once, at its first member's position; components are disjoint, so
    // distinct ones never compare equal.
    for (Iterator i = roots.iterator(); i.hasNext(); ) {
      Set component = (Set) componentOf.get(i.next());
      if (listed.add(component)) {
        components.add(component);
      }
    }
  }

  public List getComponents() {
    return components;
  }

  public CycleDetector getCycles() {
    return cycles;
  }

  /**
   * Tarjan's search. A revision is selected while it is on the current path, so the cycle detector
   * marks the path back to it when an edge closes a cycle.
   */
  private void visit(LabeledRevision node) {
    // Index and low link both start at the visit counter; for two roots visited in turn the first
    // gets 0, its unvisited successor 1.
    index.put(node, Integer.valueOf(counter));
    lowLink.put(node, Integer.valueOf(counter));
    counter++;
    stack.add(node);
    onStack.add(node);
    node.setSelected(true);

    int[] successors = graph.successors(node.getNumber());
    for (int k = 0; k < successors.length; k++) {
      LabeledRevision next = (LabeledRevision) byNumber.get(Integer.valueOf(successors[k]));
      if (next == null) {
        continue;
      }
      // The edge is recorded with the successor first, while the node is still selected.
      cycles.addEdge(next, node);
      if (!index.containsKey(next)) {
        visit(next);
        // A finished successor may reach further up the stack; its low link carries that back.
        lowLink.put(node, Integer.valueOf(Math.min(low(node), low(next))));
      } else if (onStack.contains(next)) {
        // A successor still on the stack closes a cycle; its index bounds the low link.
        lowLink.put(node, Integer.valueOf(Math.min(low(node), ((Integer) index.get(next)).intValue())));
      }
    }
    // Deselected only after all successors are done, so the selection is exactly the current path.
    node.setSelected(false);

    // Low link equal to index: this node is the component's root, and everything above it on the
    // stack belongs to it.
    if (low(node) == ((Integer) index.get(node)).intValue()) {
      Set component = new HashSet();
      LabeledRevision member;
      do {
        member = (LabeledRevision) stack.remove(stack.size() - 1);
        onStack.remove(member);
        component.add(member);
        componentOf.put(member, component);
      } while (member != node);
    }
  }

  private int low(LabeledRevision node) {
    return ((Integer) lowLink.get(node)).intValue();
  }
}
