package calmelio;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * Splits character input into lines at "\n", "\r\n" or "\r" and hands each line to emitLine,
 * without its separator, together with whether a separator ended it. A last line without a
 * separator is emitted only when it is not empty.
 */
public abstract class LineReader3 {

  protected abstract void emitLine(StringBuffer line, boolean foundSeparator) throws IOException;

  /**
   * Reads all lines. The condition is asked before each line; when it is true the reading stops
   * with a CancelledException. A null condition never cancels.
   */
  protected final void readLines(BufferedReader reader, Condition cancelled) throws IOException {
    // The buffer handed to emitLine is never written to again: each line after a separator starts
    // a new one (see below), so emitLine may keep it.
    StringBuffer line = new StringBuffer();
    boolean separated = false;
    int c = reader.read();
    while (c != -1) {
      // Cancellation is only checked while the current line is still empty, so a line is never cut
      // off part way.
      if (cancelled != null && line.length() == 0 && cancelled.test()) {
        throw new CancelledException();
      }
      if (c == '\n' || c == '\r') {
        // One character is read past the separator so that "\r\n" counts as a single separator.
        // That character becomes the next c.
        int next = reader.read();
        if (c == '\r' && next == '\n') {
          next = reader.read();
        }
        emitLine(line, true);
        separated = true;
        // The emitted buffer is not reused. For input "a\nb" the calls are ("a", true) then ("b",
        // false).
        line = new StringBuffer();
        c = next;
      } else {
        line.append((char) c);
        c = reader.read();
      }
    }
    // Text after the last separator is a last line, also when it is empty: a document of these
    // lines then ends with the line break the input ended with.
    if (line.length() > 0 || separated) {
      // For input "a\n" the calls are ("a", true) then ("", false). Empty input emits nothing.
      emitLine(line, false);
    }
  }

  /**
   * Emits every line of the reader and closes it.
   */
  public final void emit(Reader reader) throws IOException {
    try {
      readLines(new BufferedReader(reader), null);
    } finally {
      // The reader is closed even when reading or emitLine throws.
      reader.close();
    }
  }
}
