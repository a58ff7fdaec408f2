/*
 * Single-method interface that maps a GraphNode2 item to a raw Collection.
 */
package calmelio;

import java.util.Collection;

public interface FileListProvider {
	Collection listFiles(GraphNode2 item);
}
