package calmelio;

import java.io.File;

/**
 * One side of a file comparison: its name, the file, how its text is read and where an edited
 * result is saved (null when the side can't be saved).
 */
public interface ComparedFile {
    String getName();

    File getFile();

    StreamSource2 getStreamSource();

    /**
     * Null when this side can't be saved, so check before writing.
     */
    ResultWriter getResultWriter();

    StreamReaderFactory getStreamReaderFactory();

    Provider getProvider();
}
