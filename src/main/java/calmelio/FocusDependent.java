package calmelio;

/**
 * Told by a focus tracker whenever the focused editor changes, to update its state.
 */
public interface FocusDependent {
    /**
     * Takes no argument, so it cannot tell which editor gained focus.
     */
    void updateState();
}
