package calmelio;

import java.util.Collection;

/**
 * Tells a graph walk which nodes follow a node.
 */
public interface EdgeProvider {
    Collection getChildren(GraphNode2 node);
}
