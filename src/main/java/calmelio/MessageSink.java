package calmelio;

/**
 * A sink for messages.
 */
public interface MessageSink {
    /**
     * A shared instance for callers that need a sink but want no output.
     */
    MessageSink NULL_SINK = new NoOpSink();

    /**
     * Accepts a message to output.
     * 
     * @param message Message to output.
     */
    void accept(String message);
}
