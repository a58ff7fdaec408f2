package calmelio;

/**
 * Handles a {@link ModelHolder}.
 */
public interface KmHandler {
    /**
     * Called with the holder to handle.
     */
    public void handle(ModelHolder controller);
}
