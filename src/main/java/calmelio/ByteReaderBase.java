package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/**
 * A reader that decodes one character at a time from a stream and reads no byte ahead, so the
 * stream can be read directly between characters (for file contents in the CVS protocol).
 */
public abstract class ByteReaderBase extends Reader {
    private final InputStream input;

    protected ByteReaderBase(InputStream input) {
        Checks.notNull(input);
        this.input = input;
    }

    /**
     * @return the next character, or -1 at the end of the stream
     */
    protected abstract int readUnsignedByte(InputStream input) throws IOException;

    @Override
    public int read() throws IOException {
        return readUnsignedByte(input);
    }

    /**
     * Blocks for the first character only; more follow as long as bytes are available.
     */
    @Override
    public int read(char[] buffer, int offset, int length) throws IOException {
        // A zero length returns at once, without blocking.
        if (length == 0) {
            return 0;
        }
        int count = 0;
        do {
            int c = readUnsignedByte(input);
            if (c < 0) {
                // Characters read before the end are returned first, and the next call then gives
                // -1.
                return count == 0 ? -1 : count;
            }
            // Each value becomes one char, so readUnsignedByte must give 0 to 65535 or -1.
            buffer[offset + count++] = (char) c;
        } while (count < length && input.available() > 0);
        return count;
    }

    @Override
    public void close() throws IOException {
        input.close();
    }
}
