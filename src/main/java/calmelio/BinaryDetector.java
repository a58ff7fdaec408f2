package calmelio;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells binary files from text files by their first characters, decoded by the given reader
 * factory.
 */
final class BinaryDetector {

    /** Only this many characters are read to decide. */
    private static final int SCAN_LENGTH = 524288;

    private final StreamReaderFactory readers;

    BinaryDetector(StreamReaderFactory readers) {
        this.readers = Preconditions.checkNotNull(readers);
    }

    public boolean isBinary(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            // Anything that is not judged to be text within the first SCAN_LENGTH characters
            // counts as binary; the reader factory decides the decoding.
            return !FileTypeDetector.isTextStream(readers.openReader(new BufferedInputStream(in)), SCAN_LENGTH);
        } finally {
            // Closing in finally also covers an exception thrown while the reader is opened or the
            // stream is scanned.
            in.close();
        }
    }
}
