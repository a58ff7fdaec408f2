package calmelio;

/**
 * Whether a job is running, as a progress display shows and sets it.
 */
public interface ListEvent {
    boolean isRunning();

    void setRunning(boolean running);
}
