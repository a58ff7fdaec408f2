package calmelio;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Passes a stream through and remembers the last line ending read from it: CR LF, LF or CR.
 */
final class LineEndingInputStream extends FilterInputStream {
    private static final byte[] CRLF = {'\r', '\n'};
    private static final byte[] LF = {'\n'};
    private static final byte[] CR = {'\r'};

    private byte[] ending;
    /**
     * Kept across read calls, so a CR at the end of one buffer and an LF at the start of the next
     * still give CR LF.
     */
    private boolean afterCr;

    LineEndingInputStream(InputStream in) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        // At end of stream nothing is recorded.
        if (b != -1) {
            see(b);
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int count = super.read(buffer, offset, length);
        // A count of -1 at end of stream runs the loop zero times.
        for (int i = 0; i < count; i++) {
            see(buffer[offset + i]);
        }
        return count;
    }

    @Override
    public long skip(long n) throws IOException {
        // Skipped bytes are read, so their line endings are seen too.
        long skipped = 0;
        // Reads byte by byte and stops early at end of stream, so the result can be below n.
        while (skipped < n && read() != -1) {
            skipped++;
        }
        return skipped;
    }

    @Override
    public boolean markSupported() {
        // A reset would make the bytes after the mark be counted a second time.
        return false;
    }

    /**
     * The last line ending seen, or null if the stream had none so far.
     */
    public byte[] getPendingEnding() {
        return ending;
    }

    private void see(int b) {
        if (b == '\n') {
            // For example "a\r\nb" gives CR LF, "a\rb" gives CR and "a\nb" gives LF.
            ending = afterCr ? CRLF : LF;
            afterCr = false;
        } else if (b == '\r') {
            ending = CR;
            afterCr = true;
        } else {
            afterCr = false;
        }
    }
}
