/*
 * Writes every byte first to the target and then to the copy, in that order. If writing to the
 * target throws, the copy never sees those bytes.
 */
package calmelio;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Output stream that writes every byte to a target stream and copies it into a second stream;
 * closing closes both.
 */
public final class TeeOutputStream extends OutputStream {
    private final OutputStream target;
    private final OutputStream copy;

    public TeeOutputStream(OutputStream target, OutputStream copy) {
        Preconditions.checkNotNull(target);
        Preconditions.checkNotNull(copy);
        this.target = target;
        this.copy = copy;
    }

    @Override
    public void write(int value) throws IOException {
        target.write(value);
        copy.write(value);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        target.write(buffer, offset, length);
        copy.write(buffer, offset, length);
    }

    @Override
    public void flush() throws IOException {
        target.flush();
        copy.flush();
    }

    @Override
    public void close() throws IOException {
        // The finally block closes the copy even when closing the target throws; the target's
        // exception is the one passed on.
        try {
            target.close();
        } finally {
            copy.close();
        }
    }
}
