package calmelio;

import java.util.List;

/**
 * Told of each node when a graph walk has finished it, after all its children.
 */
public interface OrderCollector {
    /**
     * Called in post-order: a node comes only after all its children.
     */
    void collect(GraphNode2 node, List list, EdgeProvider edges);
}
