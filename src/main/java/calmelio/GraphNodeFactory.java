package calmelio;

/**
 * Creates the node that holds a value of a {@link DependencyGraph}.
 */
public interface GraphNodeFactory {
    GraphNode2 create(Object value);
}
