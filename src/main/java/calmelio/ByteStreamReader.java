package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/**
 * Base class for readers that turn each byte of a byte stream into one character.
 */
public abstract class ByteStreamReader extends Reader {
    /**
     * Set to null by close, and ensureOpen relies on that.
     */
    private InputStream in;

    /**
     * Reads the next byte from the input stream.
     * 
     * @param is the stream to read.
     * @return the next byte or -1 to indicate the end of the stream.
     * @throws IOException if a problem occurs while reading from the stream. 
     */
    protected abstract int readByte(InputStream is) throws IOException;
    
    /**
     * Creates a new wrapper reader for a byte stream.
     * 
     * @param i the stream to wrap. May not be null.
     */
    protected ByteStreamReader(InputStream i) {
        Checks.notNull(i);
        in = i;
    }

    /**
     * Reads a single byte from the stream.
     * 
     * @return a single byte or -1 if the end of the stream was reached.
     * @throws IOException if a problem occurs while reading from the stream.
     */
    @Override
    public final int read() throws IOException {
        ensureOpen();
        return readByte(in);
    }

    /**
     * Reads a number of characters from the stream.
     * 
     * @param cbuf a buffer to read into.
     * @param off the offset to start inserting into the buffer.
     * @param len the maximum number of characters to read.
     * @return the number of characters read or -1 if no character was read. 
     * @throws IOException if a problem occurs while reading from the stream.
     */
    @Override
    public final int read(char[] cbuf, int off, int len) throws IOException {
        // Same bounds rules as Reader. The check off + len < 0 catches int overflow of the sum.
        if (off < 0 || off > cbuf.length || len < 0 || off + len > cbuf.length 
                || off + len < 0) {
            throw new IndexOutOfBoundsException();
        }
        
        ensureOpen();
        int ct = 0;
        int pos = off;
        // Keeps reading until len characters or end of stream, blocking if needed. It does not
        // stop at the data already available.
        while (len > 0) {
            final int b = readByte(in);
            if (b < 0) {
                // end of stream
                break;
            }
            // No charset decoding: a byte value 0xE9 becomes the char U+00E9.
            cbuf[pos] = (char) b;
            pos++;
            ct++;
            len--;
        }
        // Returns -1 whenever nothing was read, including when len is 0.
        return ct > 0 ? ct : -1;
    }
 
    /**
     * Determines if data is ready to be read.
     * 
     * @return <code>true</code> if the stream reports available bytes, otherwise 
     *      <code>false</code>.
     * @throws IOException if the reader is closed.
     */
    @Override
    public final boolean ready() throws IOException {
        ensureOpen();
        try {
            // An error from available() is reported as "not ready" instead of being thrown.
            return in.available() > 0;
        } catch (IOException x) {
            return false;        
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void close() throws IOException {
        // A second close does nothing.
        if (in == null) {
            // already closed
            return;
        }
        in.close();
        in = null;
    }

    private void ensureOpen() throws IOException {
        if (in == null) {
            throw new IOException("Stream closed");
        }
    }
}
