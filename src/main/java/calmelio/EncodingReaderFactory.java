package calmelio;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

final class EncodingReaderFactory implements StreamReaderFactory {
    /** The encoding holder. */
    final EncodingSettings settings;

    /**
     * Initialises a new factory with the given encoding holder.
     * @param settings the holder to use. Must not be {@code null}.
     */
    EncodingReaderFactory(EncodingSettings settings) {
        this.settings = settings;
    }

    @Override
    public Reader openReader(InputStream in) {
        // Read on every call, so a changed encoding applies to the next reader.
        String encoding = settings.getEncoding();

        if (encoding != null) {
            try {
                return new InputStreamReader(in, encoding);
            } catch (UnsupportedEncodingException ex) {
                // fall back to platform's encoding.
                EncodingSettings.READER_WRITER_FACTORY.error("Could not create reader for encoding '" + encoding + '\'', ex);
            }
        }

        // Reached when no encoding is set or it is not supported; the reader then uses the
        // platform's default charset.
        return new InputStreamReader(in);
    }
}
