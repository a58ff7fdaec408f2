package calmelio;

import java.io.IOException;

/**
 * <code>LineReader4</code> wrapper that counts the total number of lines
 * read.
 */
public class CountingReader {

    private final LineReader4 reader;
    private int count;

    /**
     * Creates an instance of <code>CountingReader</code> that reads lines
     * from <code>reader</code>.
     */
    public CountingReader(LineReader4 reader) {
        this.reader = reader;
    }

    /**
     * Returns the number of lines read so far.
     */
    public int getCount() {
        return count;
    }

    /**
     * See <code>LineReader4.readLine()</code>.
     */
    public String readLine() throws IOException {
        String line = reader.readLine();
        // The count stops increasing at end of input, when readLine returns null.
        if (line != null) {
            count++;
        }
        return line;
    }

    /** See <code>LineReader4.close()</code>.
     * @see calmelio.LineReader4#close
         */
    public void close() throws IOException {
        reader.close();
    }
}
