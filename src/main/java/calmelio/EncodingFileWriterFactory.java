package calmelio;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

/**
 * Creates writers in the configured encoding, the writing side of EncodingReaderFactory.
 */
final class EncodingFileWriterFactory implements WriterFactory {
    /** The encoding holder. */
    final EncodingSettings settings;

    EncodingFileWriterFactory(EncodingSettings settings) {
        this.settings = settings;
    }

    @Override
    public Writer createWriter(OutputStream out) {
        // Read on every call, so a changed encoding applies to the next writer.
        String encoding = settings.getEncoding();
        // A null encoding skips straight to the platform default without logging anything.
        if (encoding != null) {
            try {
                return new OutputStreamWriter(out, encoding);
            } catch (UnsupportedEncodingException ex) {
                // An unsupported name is logged rather than thrown, and the platform-default
                // writer below is returned instead.
                EncodingSettings.READER_WRITER_FACTORY.error("Could not create writer for encoding '" + encoding + '\'', ex);
            }
        }
        // No encoding set, or not supported: the platform's default charset.
        return new OutputStreamWriter(out);
    }
}
