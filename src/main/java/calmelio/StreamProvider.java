package calmelio;

import java.io.FileNotFoundException;
import java.io.OutputStream;

/**
 * Opening may fail when the target file cannot be created.
 */
public interface StreamProvider {
    OutputStream openStream() throws FileNotFoundException;
}
