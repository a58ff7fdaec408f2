package calmelio;

import java.io.File;
import java.io.IOException;

/**
 * Prepares a local text file for sending: the returned file holds it in the form the server
 * expects and is disposed of after sending.
 */
public interface FileConverter {
    File process(File file, ReaderFactory readers) throws IOException;

    /**
     * Takes the file that process returned, once sending is done.
     */
    void dispose(File processed);
}
