package calmelio;

/**
 * Read-only view of a node's display state.
 */
public interface NodeView {

    boolean isEnabled();

    boolean isVisible();

    Node getNode();

    boolean isSelected();
}
