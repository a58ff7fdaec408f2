package calmelio;

import java.io.OutputStream;
import java.io.Writer;

/**
 * Describes the interface sending characters to the server.
 */
public interface WriterFactory2 {
    /**
     * Opens a write stream for the given process' stream.
     *
     * @param output The stream to write to.
     */
    Writer createWriter(OutputStream output);
}
