/*
 * Handles a GraphNode2 together with a list and a FileListProvider.
 */
package calmelio;

import java.util.List;

public interface ItemHandler {
    public abstract void process(GraphNode2 hc, List list,
            FileListProvider l);
}
