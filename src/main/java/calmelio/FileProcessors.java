package calmelio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * Builds a received text file from the server's bytes: decoded as the server sends them, written
 * in the local encoding, optionally with the local line endings and no trailing whitespace.
 */
final class FileProcessors {

    private FileProcessors() {
    }

    /**
     * Only the encoding changes; line endings and whitespace stay as received.
     */
    public static FileProcessor create(final WriterFactory2 localEncoding) {
        // Checked here, so a missing encoding fails when the processor is created rather than on
        // the first file.
        Checks.notNull(localEncoding);
        return new FileProcessor() {
            public void process(File input, File output, ReaderFactory readerFactory) throws IOException {
                InputStream in = new FileInputStream(input);
                try {
                    Reader reader = readerFactory.openReader(in);
                    // Opened after the input, so a missing input file leaves output untouched.
                    Writer writer = open(localEncoding, output);
                    try {
                        // Characters are copied as decoded, so line ends and whitespace pass
                        // through unchanged.
                        char[] buffer = new char[8192];
                        for (int n = reader.read(buffer); n >= 0; n = reader.read(buffer)) {
                            writer.write(buffer, 0, n);
                        }
                    } finally {
                        // The writer is closed before the input stream.
                        writer.close();
                    }
                } finally {
                    in.close();
                }
            }
        };
    }

    /**
     * Each received line is written with the given line end, without trailing whitespace if asked.
     */
    public static FileProcessor create(final WriterFactory2 localEncoding, final TextWriter lineEnd,
            final boolean stripWhitespace) {
        Checks.notNull(localEncoding);
        Checks.notNull(lineEnd);
        return new FileProcessor() {
            public void process(File input, File output, ReaderFactory readerFactory) throws IOException {
                InputStream in = new FileInputStream(input);
                try {
                    BufferedReader reader = new BufferedReader(readerFactory.openReader(in));
                    Writer writer = open(localEncoding, output);
                    try {
                        // readLine drops the received terminator and lineEnd writes the local one.
                        // A last line without a terminator gains one: with "\r\n", "a\nb" becomes
                        // "a\r\nb\r\n".
                        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                            writer.write(stripWhitespace ? StringUtil.trimTrailing(line) : line);
                            lineEnd.writeTo(writer);
                        }
                    } finally {
                        writer.close();
                    }
                } finally {
                    in.close();
                }
            }
        };
    }

    private static Writer open(WriterFactory2 encoding, File file) throws IOException {
        // Creates output, or truncates it if it already exists.
        OutputStream out = new FileOutputStream(file);
        return encoding.createWriter(out);
    }
}
