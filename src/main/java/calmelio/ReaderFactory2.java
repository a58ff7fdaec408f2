package calmelio;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Chooses how text that arrived as single bytes is decoded: with the given factory, or byte by
 * byte as it came.
 */
final class ReaderFactory2 {
    private ReaderFactory2() {
    }

    public static StreamReaderFactory wrap(boolean encoding, final StreamReaderFactory filter) {
        // When true, the given factory is returned unchanged.
        if (encoding) {
            return filter;
        }
        return new StreamReaderFactory() {
            @Override
            public Reader openReader(InputStream stream) {
                // ISO-8859-1 maps each byte 0-255 to the character with the same code, so any byte
                // sequence decodes without loss or error.
                return new InputStreamReader(stream, StandardCharsets.ISO_8859_1);
            }
        };
    }
}
