/*
 * Opens an input stream as a character Reader and may fail with an IOException.
 */
package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

public interface StreamReaderFactory {
    Reader openReader(InputStream stream) throws IOException;
}
