/*
 * Reader wrapper that also splits text into lines ending at \r, \n or \r\n, returned without the
 * terminator. read and close pass straight through to the source; readLine reads one character at
 * a time and keeps a growing buffer, a pending line-feed marker and an end flag between calls.
 */
package calmelio;

import java.io.IOException;
import java.io.Reader;

public class LineReader4 extends Reader {

    public LineReader4(Reader source, boolean eofNullIfEmpty) {
        this(source, eofNullIfEmpty, 128);
    }

    public LineReader4(Reader source, boolean eofNullIfEmpty, int initialBufferSize) {
        this.source = source;
        this.eofNullIfEmpty = eofNullIfEmpty;
        this.buffer = new char[initialBufferSize];
    }

    private final Reader source;
    private final boolean eofNullIfEmpty;
    private char[] buffer;
    /**
     * Holds '\n' right after a '\r' line end so that character can be skipped, -1 otherwise; it
     * applies to the very next character only.
     */
    private int skipLf;
    private boolean eof;

    public int read(char cbuf[], int off, int len) throws IOException {
        return this.source.read(cbuf, off, len);
    }

    public void close() throws IOException {
        this.source.close();
    }

    public String readLine() throws IOException {
        if (this.eof) {
            return null;
        }
        int offset = 0;
        for (int ch = read(); ch != -1; ch = read()) {
            final int skip = this.skipLf;
            this.skipLf = -1;
            if (ch == skip) {
                continue;
            }
            // Doubles the buffer when full, e.g. 128 to 256 chars, keeping the characters read so
            // far.
            if (offset == this.buffer.length) {
                char[] array = new char[this.buffer.length * 2];
                System.arraycopy(this.buffer, 0, array, 0, this.buffer.length);
                this.buffer = array;
            }
            this.buffer[offset] = (char) ch;
            if (ch == '\r') {
                this.skipLf = '\n';
                // The '\r' is excluded because offset is not advanced; e.g. a\r\nb gives a, then
                // the '\n' is skipped and b follows.
                return new String(this.buffer, 0, offset);
            }
            if (ch == '\n') {
                return new String(this.buffer, 0, offset);
            }
            offset++;
        }
        this.eof = true;
        // At end of input an empty last line becomes null only when eofNullIfEmpty is set,
        // otherwise "" is returned once; after that every call returns null.
        if (offset == 0 && this.eofNullIfEmpty) {
            return null;
        }
        return new String(this.buffer, 0, offset);
    }

}
