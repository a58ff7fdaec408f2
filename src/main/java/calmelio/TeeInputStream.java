/*
 * Input stream that copies every byte it returns from a source into a second output stream,
 * flushing after each byte. The array reads are built on the single-byte read, so each byte passes
 * through the copy path. skip, available and mark/reset go straight to the source, and close
 * closes both streams.
 */
package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class TeeInputStream extends InputStream {
    private final InputStream source;
    private final OutputStream copy;

    public TeeInputStream(InputStream source, OutputStream copy) {
        Preconditions.checkNotNull(source);
        Preconditions.checkNotNull(copy);
        this.source = source;
        this.copy = copy;
    }

    // every byte read is also written to the copy stream
    @Override
    public int read() throws IOException {
        int value = this.source.read();
        if (value != -1) {
            this.copy.write(value);
            // Flushing after each byte keeps the copy current even if reading stops early, at the
            // cost of one flush per byte.
            this.copy.flush();
        }

        return value;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return this.read(buffer, 0, buffer.length);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (buffer == null) {
            throw new NullPointerException();
        } else if (offset >= 0 && offset <= buffer.length && length >= 0 && offset + length <= buffer.length && offset + length >= 0) {
            if (length == 0) {
                return 0;
            } else {
                int value = this.read();
                if (value == -1) {
                    return -1;
                } else {
                    buffer[offset] = (byte) value;

                    // Returns -1 only when no byte at all could be read. A stream that ends
                    // partway returns the count of bytes stored so far.
                    int count;
                    for (count = 1; count < length; ++count) {
                        value = this.read();
                        if (value == -1) {
                            break;
                        }

                        buffer[offset + count] = (byte) value;
                    }

                    return count;
                }
            }
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    @Override
    public long skip(long count) throws IOException {
        // Skipped bytes are not written to the copy stream.
        return this.source.skip(count);
    }

    @Override
    public int available() throws IOException {
        return this.source.available();
    }

    @Override
    public void close() throws IOException {
        this.source.close();
        this.copy.close();
    }

    @Override
    public void mark(int readLimit) {
        this.source.mark(readLimit);
    }

    @Override
    public void reset() throws IOException {
        this.source.reset();
    }

    @Override
    public boolean markSupported() {
        return this.source.markSupported();
    }
}
