package calmelio;

import java.util.List;

/**
 * Adds every node it is given to the list.
 */
public class CollectingSink implements OrderCollector {
    /**
     * The traversal state is not used. Every node is added, duplicates included.
     */
    @Override
    public void collect(GraphNode2 node, List list, EdgeProvider context) {
        list.add(node);
    }
}
