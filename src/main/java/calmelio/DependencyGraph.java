package calmelio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Graph to represent dependencies between objects.
 */
public final class DependencyGraph {

    /**
     * Nodes are kept in a HashMap keyed by value, so values need consistent equals and hashCode.
     */
    private final Logger2 log = ServiceRegistry.getLogger("q.graph");
    
    private final Map nodes;
    private final GraphNodeFactory nodeFactory;

    private int edgeCount;

    public DependencyGraph() {
        this(new DefaultItemFactory());
    }

    public DependencyGraph(GraphNodeFactory nodeFactory) {
        nodes = new HashMap();
        this.nodeFactory = nodeFactory;
    }

    /**
     * Adds an edge from the specified parent to the specified child. No circularity check is performed and edges can
     * be added multiple times.
     *
     * @param parent the parent
     * @param child  the child
     */
    public void addEdge(Object parent, Object child) {
        if (log.isDebugEnabled()) { log.debug("Adding " + parent + " --> " + child); }
        // The child node is created before the parent; both are created on demand.
        GraphNode2 to = getOrCreateNode(child);
        GraphNode2 from = getOrCreateNode(parent);
        from.addEdge(to);
        // Counts every call, duplicates included, so it can be larger than the number of distinct
        // edges.
        edgeCount++;
    }

    public boolean hasEdge(Object parent, Object child) {
        GraphNode2 from = findNode(parent);
        if (from == null) { return false; }
        GraphNode2 to = findNode(child);
        if (to == null) { return false; }
        boolean fromToTo = from.getChildren().contains(to);
        // Checks that the child and parent lists of the two nodes agree with each other.
        Preconditions.checkTrue(fromToTo == to.getParents().contains(from));
        return fromToTo;
    }

    /**
     * Traverses the graph starting from the specified node and returns all values reachable from the specified start node.
     *
     * @param start the node to start from
     * @param event an event to fire for each traversed link
     * @param trav  the traversal strategy to use
     * @param fin   the finisher to evaluate for finished nodes.
     * @return the values of all nodes reachable from the specified start node.
     */
    public List reachableFrom(Object start, PairListener event, EdgeProvider trav, OrderCollector fin) {
        GraphNode2 from = findNode(start);
        // An unknown start gives an empty list, not an error.
        if (from == null) { return new ArrayList(0); }
        GraphWalker traversal = new GraphWalker(from, event, trav, fin);
        List ordered = traversal.getOrdered();
        List rd = new ArrayList(ordered.size());
        for (Object anOrdered : ordered) {
            GraphNode2 next = (GraphNode2) anOrdered;
            // The start node is left out of the result even when a cycle reaches it again.
            if (next != from) {
                rd.add(next.getValue());
            }
        }
        return rd;
    }

    private GraphNode2 findNode(Object value) {
        return (GraphNode2) nodes.get(value);
    }

    private GraphNode2 getOrCreateNode(Object value) {
        GraphNode2 node = findNode(value);
        if (node == null) {
            node = nodeFactory.create(value);
            // The factory must never return null, or the map would store a null node.
            Preconditions.checkNotNull(node);
            nodes.put(value, node);
        }
        return node;
    }

}
