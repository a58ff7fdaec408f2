package calmelio;

/**
 * Told when a command's state changes, for example when its output ends.
 */
public interface UpdateListener {
    /**
     * The flag tells whether changes are present after the state change.
     */
    void stateChanged(boolean changesPresent);
}
