package calmelio;

import java.io.InputStream;
import java.io.Reader;

/**
 * Anything that implements an openReader() method to return a Reader for a given
 * InputStream.
 */
public interface ReaderFactory {
    /**
     * Wraps the given stream; what encoding applies is up to the implementation.
     */
    Reader openReader(InputStream in);
}
