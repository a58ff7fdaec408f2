package calmelio;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Provides an input stream and an output stream and can be closed.
 */
public interface StreamHandle {
    /**
     * Streams of one connection; close() ends the whole handle.
     */
    InputStream getInputStream();

    OutputStream getOutputStream();

    void close();
}
