package calmelio;

import java.io.IOException;
import java.io.Reader;

public final class LineReader {

    /**
     * Read a line from a reader. If nothing can be read at first, waits once
     * and tries again.
     */
    public static String readLine(Reader reader) throws IOException {
        // Reads one char at a time until a newline or end of stream; the newline is not returned.
        StringBuilder buf = new StringBuilder(512);
        boolean slept = false;
        while (true) {
            int ch = reader.read();
            if (ch < 0) {
                // At end of stream with nothing read, sleeps 500 ms once and retries; a second
                // empty end returns "".
                if (buf.length() != 0 || slept) {
                    break;
                }
                slept = true;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                    // ignored, the read is retried
                }
            }
            else {
                char c = (char)ch;
                if (c == '\n') {
                    break;
                }
                buf.append(c);
            }
        }
        return buf.toString();
    }
}
