/*
 * Guesses whether a character stream holds text by scanning its start, and closes the reader
 * whatever the result.
 */
package calmelio;

import java.io.IOException;
import java.io.Reader;

/**
 * Detects whether a file is a text or a binary file.
 */
public final class FileTypeDetector {
    public static boolean isTextStream(Reader reader, int bytesToScan)
            throws IOException {
        try {
            int i = reader.read();
            for (int j = 0;; j++) {
                if (i < 0) {
                    return true;
                } else if (i < 9) {
                    return false;
                } else if (j > bytesToScan) {
                    return true;
                } else {
                    i = reader.read();
                }
            }
        } finally {
            try {
                // A failure to close is ignored, so it cannot replace the result.
                reader.close();
            } catch (IOException e) {
            }
        }
    }
}
