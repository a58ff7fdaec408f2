package calmelio;

/**
 * Told when a {@link NotifyingList} has changed.
 */
public interface ListChangeHandler {
    /**
     * Takes no arguments; the handler must read the list again to see what changed.
     */
    void listChanged();
}
