/*
 * Wraps BufferedReader.readLine so lines can be trimmed and blank or prefixed lines skipped, each
 * setting off until its setter is called.
 */
package calmelio;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * A buffered reader that can optionally trim lines and exclude blank lines.
 *
 */
public class FilteringLineReader extends BufferedReader {

    private String skipPrefix;
    private boolean trimLines;
    private boolean skipBlankLines;

    public FilteringLineReader(Reader reader) {
        super(reader);
    }

    public FilteringLineReader(Reader in, int cb) {
        super(in, cb);
    }

    @Override
    public String readLine() throws IOException {
        String line;
        while ((line = super.readLine()) != null) {
            // Trimming happens before both checks, so with trim on, a line of spaces counts as
            // blank and leading spaces do not hide the prefix.
            if (trimLines) {
                line = line.trim();
            }
            if (skipBlankLines && line.length() == 0) {
                continue;
            } else if (skipPrefix != null && line.startsWith(skipPrefix)) {
                continue;
            } else {
                break;
            }
        }
        // At end of input this is null, even if lines were skipped on the way.
        return line;
    }

    public void setTrimLines(boolean b) {
        trimLines = b;
    }

    public void setSkipBlankLines(boolean b) {
        skipBlankLines = b;
    }

    public void setSkipPrefix(String prefix) {
        skipPrefix = prefix;
    }

}
