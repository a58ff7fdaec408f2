package calmelio;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * A stream source that counts the bytes read from the last stream it opened, so the length of
 * the source is known once the stream has been read to its end.
 */
final class SizedStreamSource implements StreamSource2 {
    private final StreamSource2 source;
    private CountingInputStream last;

    SizedStreamSource(StreamSource2 source) {
        this.source = Preconditions.checkNotNull(source);
    }

    @Override
    public InputStream openStream() throws FileNotFoundException {
        // Each open replaces the counted stream, so only the latest stream is measured.
        last = new CountingInputStream(source.openStream());
        return last;
    }

    /**
     * The bytes read so far from the last opened stream, or -1 if none was opened.
     */
    public long getStreamLength() {
        // Only bytes actually read are counted, so the length is exact only after reading to the
        // end.
        return last != null ? last.getCount() : -1L;
    }

    @Override
    public String toString() {
        return source.toString();
    }
}
