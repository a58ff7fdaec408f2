package calmelio;

import java.io.IOException;

/**
 * Receives the protocol requests that a command writes, one {@link Event} at a time.
 */
public interface XzHandler {

    /**
     * Called once per event and may fail with an IOException.
     */
    void handle(Event event) throws IOException;
}
