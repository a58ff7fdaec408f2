/*
 * Both create methods return a LineConverter and differ only in whether trailing whitespace is
 * stripped: never, or as WhitespaceSettings says. process reads the source through the caller's
 * ReaderFactory and writes the copy through the chosen WriterFactory2. Callers call dispose once
 * the copy has been sent.
 */
package calmelio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;

/**
 * Converters that write a local text file to a temporary file with the server's "\n" line ends in
 * the given encoding, optionally without trailing whitespace.
 */
final class FileConverters {

    /**
     * Only the static factories are used; the class is never instantiated.
     */
    private FileConverters() {
    }

    public static FileConverter create(WriterFactory2 encoding, File tempDir) {
        return new LineConverter(encoding, false, tempDir);
    }

    public static FileConverter create(WriterFactory2 encoding, WhitespaceSettings settings, File tempDir) {
        // The setting is read once here, so later changes to settings do not affect the returned
        // converter.
        return new LineConverter(encoding, settings.isStripTrailingWhiteSpace(), tempDir);
    }

    private static final class LineConverter implements FileConverter {
        private final WriterFactory2 encoding;
        private final boolean stripWhitespace;
        private final File tempDir;

        LineConverter(WriterFactory2 encoding, boolean stripWhitespace, File tempDir) {
            // The encoding must be non-null; tempDir may be null, which File.createTempFile takes
            // as the system temporary directory.
            Checks.notNull(encoding);
            this.encoding = encoding;
            this.stripWhitespace = stripWhitespace;
            this.tempDir = tempDir;
        }

        public File process(File file, ReaderFactory readers) throws IOException {
            // A null suffix makes createTempFile use ".tmp".
            File processed = File.createTempFile("sending", null, tempDir);
            InputStream in = new FileInputStream(file);
            try {
                BufferedReader reader = new BufferedReader(readers.openReader(in));
                Writer writer = encoding.createWriter(new FileOutputStream(processed));
                try {
                    // readLine drops "\r\n", "\n" or "\r", so every line end becomes "\n". The
                    // last line gets one even without it in the source, and an empty source gives
                    // an empty copy.
                    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                        writer.write(stripWhitespace ? StringUtil.trimTrailing(line) : line);
                        writer.write('\n');
                    }
                } finally {
                    // Closing the writer flushes its buffered output before the file is returned.
                    writer.close();
                }
            } catch (IOException ex) {
                // After a read or write failure the partial copy is deleted before the exception
                // is rethrown, so the caller receives no partial file.
                processed.delete();
                throw ex;
            } finally {
                in.close();
            }
            return processed;
        }

        public void dispose(File processed) {
            // The result of delete is ignored.
            processed.delete();
        }
    }
}
