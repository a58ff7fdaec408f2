/*
 * Wraps each given object in a new GraphNode2, with no instance reused.
 */
package calmelio;

public class DefaultItemFactory implements GraphNodeFactory {
	@Override
	public GraphNode2 create(Object obj) {
		return new GraphNode2(obj);
	}
}
