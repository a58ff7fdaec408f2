package calmelio;

/**
 * Registration of {@link StateListener} objects.
 */
public interface ListenerRegistry2 {

    /**
     * Add a new listener.
     */
    void addListener(StateListener listener);

    /**
     * Remove a listener that has previously been registered.
     */
    void removeListener(StateListener listener);
}
