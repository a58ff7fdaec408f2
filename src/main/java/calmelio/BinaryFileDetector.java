/*
 * Decides whether a file holds text by reading it, buffered, through the injected
 * StreamReaderFactory and letting FileTypeDetector.isTextStream judge it with a fixed limit.
 */
package calmelio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BinaryFileDetector {
    private final StreamReaderFactory charsetProvider;

    public BinaryFileDetector(StreamReaderFactory streamreaderfactory) {
        super();
        Preconditions.checkNotNull(streamreaderfactory);
        charsetProvider = streamreaderfactory;
    }

    public boolean isTextFile(File file) throws IOException {
        InputStream fileinputstream = new FileInputStream(file);
        boolean flag;
        try {
            BufferedReader bufferedreader = new BufferedReader(charsetProvider.openReader(fileinputstream));
            try {
                int limit = 524288;
                flag = FileTypeDetector.isTextStream(bufferedreader, limit);
            } finally {
                // A failure while closing the reader is swallowed so it cannot replace the result
                // or an exception from the check; the outer finally still closes the file stream,
                // even when openReader itself throws.
                try {
                    bufferedreader.close();
                } catch (IOException e) {
                }
            }
        } finally {
            fileinputstream.close();
        }
        return flag;
    }
}
