package calmelio;

/**
 * Registration of {@link Toggle} objects: they are told the busy state.
 */
public interface ListenerRegistry2 {

    /**
     * Add a new listener.
     */
    void addListener(Toggle listener);

    /**
     * Remove a listener that has previously been registered.
     */
    void removeListener(Toggle listener);
}
