package calmelio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Groups related revisions. Builds an enumeration for all revisions that are used and assigns each
 * a unique node number.
 */
final class ComponentGrouper {
  /**
   * Maps each revision to its labeled id; numbers are 0, 1, 2 and so on in the order of first use.
   */
  private final Map ids = new HashMap();
  private final EdgeMatrix graph = new EdgeMatrix();

  /**
   * Gets the id for the given revision - either the one originally assigned, or a new one.
   */
  public LabeledRevision getId(Tag2 revision) {
    LabeledRevision result = (LabeledRevision) ids.get(revision);
    if (result == null) {
      // A new revision gets the current map size as its number, so ids stay dense and unique.
      result = new LabeledRevision(ids.size(), revision);
      ids.put(revision, result);
    }
    return result;
  }

  /**
   * Adds an edge from the second node to the first one to the graph.
   */
  public void addEdge(LabeledRevision from, LabeledRevision to) {
    // The edge direction is reversed on purpose: it goes from the second argument to the first.
    int fromId = to.getNumber();
    int toId = from.getNumber();
    graph.addEdge(fromId, toId);
  }

  /**
   * Finds the components of the graph for the given revisions. Returns a list of sets, each
   * containing the revisions of one component. At the same time the given set is filled with each
   * revision that is part of a cycle.
   */
  public List groupComponents(List nodes, Set cyclic) {
    List roots = new ArrayList();
    for (Iterator i = nodes.iterator(); i.hasNext(); ) {
      Tag2 node = (Tag2) i.next();
      // Ids are assigned to roots not seen before, so they enter the id map too.
      roots.add(getId(node));
    }
    ComponentFinder grouper = new ComponentFinder(roots, graph);
    List components = grouper.getComponents();
    CycleDetector cycles = grouper.getCycles();

    // Transform the component list from sets of ids into sets of revisions, marking all nodes that
    // participate in a cycle.
    List nonTrivial = new ArrayList();
    for (Iterator i = components.iterator(); i.hasNext(); ) {
      Set component = (Set) i.next();
      Set newComponent = new HashSet();
      for (Iterator j = component.iterator(); j.hasNext(); ) {
        LabeledRevision node = (LabeledRevision) j.next();
        Tag2 revision = node.getRevision();
        newComponent.add(revision);

        if (cycles.isInCycle(node)) {
          cyclic.add(revision);
        }
      }

      // Every component is added, including single-node ones, despite the name nonTrivial.
      nonTrivial.add(newComponent);
    }
    return nonTrivial;
  }
}
