/*
 * Reads all lines of a reader into a list, with a trailing '\n' kept only where a separator ended
 * the line. collect starts a fresh list, readLines calls emitLine back for each line, and collect
 * returns a copy of the list.
 */
package calmelio;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LineCollector extends LineReader3 {

  private List lines;

  @Override
  protected final void emitLine(StringBuffer buffer, boolean foundSeparator) {
    if (foundSeparator) {
      buffer.append('\n');
    }
    lines.add(buffer.toString());
  }

  public final List collect(Reader reader, Condition condition) throws IOException {
    lines = new LinkedList();
    readLines(new BufferedReader(reader), condition);
    return new ArrayList(lines);
  }
}
