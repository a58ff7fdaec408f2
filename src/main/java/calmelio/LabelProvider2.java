package calmelio;

/**
 * Adds a label lookup to NodeRenderer2.
 */
public interface LabelProvider2 extends calmelio.NodeRenderer2 {
    /**
     * Returns a label for the specified node.
     */
    String describe(Object node);
}
