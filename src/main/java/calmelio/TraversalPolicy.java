package calmelio;

import java.util.Collection;

/**
 * Follows every edge of the graph from parent to child.
 */
public final class TraversalPolicy implements EdgeProvider {
    @Override
    public Collection getChildren(GraphNode2 node) {
        // The node's children are passed on unchanged, with no filtering.
        return node.getChildren();
    }
}
