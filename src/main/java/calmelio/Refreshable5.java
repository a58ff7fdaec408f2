package calmelio;

/**
 * Interface for objects which can be refreshed.
 *
 */
public interface Refreshable5 {
    /**
     * Causes the <code>Refreshable</code> to refresh the visual representation
     * of its data.
     */
    void refresh();
}
