/*
 * Writes one block of a unified diff. It starts with a hunk header whose 1-based ranges are
 * widened by the gutter context, then writes leading context from the old file. For each hunk it
 * then writes the removed lines, the added lines and the trailing context. Indexes are 0-based
 * into the two RecordStores, and hunk ends are inclusive. Whenever a written line is the last
 * record of its file and has no line terminator, a no-newline marker follows it.
 */
package calmelio;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public final class UnifiedDiffWriter extends DiffFormatter {

  /**
   * Creates a UnifiedDiffWriter instance with the given format arguments.
   * @param formatArguments a Map of argument objects.
   */
  public UnifiedDiffWriter(Map formatArguments) {
    super(formatArguments);
  }

  private UnifiedDiffWriter() {
    super(null);
  }

  @Override
  protected void writeBlock(RangePair[] hunks,
                           RecordStore fromFileLines,
                           RecordStore toFileLines,
                           String charset,
                           Writer writer) throws IOException {
    // Gutter is the context width; for example, a gutter of 3 with the first hunk starting at old
    // index 10 gives leading context from index 7.
    int ctxLines = this.getGutter();
    StringBuffer buffer = new StringBuffer();

    // ------------ write hunk line
    buffer.append("@@");
    int startfrom = hunks[0].getStart1();
    int endfrom = hunks[hunks.length - 1].getEnd1();
    int startto = hunks[0].getStart2();
    int endto = hunks[hunks.length - 1].getEnd2();
    // Context is clamped to the file bounds: the start never goes below 0, and the end never goes
    // past the last index, size - 1.
    int ctxstartfrom = Math.max(startfrom - ctxLines, 0);
    int ctxstartto = Math.max(startto - ctxLines, 0);
    int ctxendfrom = Math.min(endfrom + ctxLines, fromFileLines.size() - 1);
    int ctxendto = Math.min(endto + ctxLines, toFileLines.size() - 1);

    // For example, a context start of 7 and end of 15 gives " -8,9", and a one-line range prints
    // only its start. An empty old file gives start 0 and end -1, a length of 0, which prints "
    // -0,0".
    if ((ctxstartfrom + 1) >= 0 && (ctxendfrom - ctxstartfrom + 1) >= 0) {
      buffer.append(" -");
      if (ctxstartfrom == 0 && ctxendfrom < 0) {
        buffer.append("0,0");
      } else {
        buffer.append(ctxstartfrom + 1);
        if (ctxendfrom - ctxstartfrom + 1 > 1) {
          buffer.append(",");
          buffer.append(ctxendfrom - ctxstartfrom + 1);
        }
      }
    }
    // The new side uses strict checks, so a zero-length range falls to the else branch and prints
    // " +0,0".
    if ((ctxstartto + 1) > 0 && (ctxendto - ctxstartto + 1) > 0) {
      buffer.append(" +");
      buffer.append(ctxstartto + 1);
      if (ctxendto - ctxstartto + 1 > 1) {
        buffer.append(",");
        buffer.append(ctxendto - ctxstartto + 1);
      }
    } else {
      buffer.append(" +0,0");
    }
    buffer.append(" @@");
    writeLine(buffer.toString(), writer);

    // ------------ write hunk pre context
    for (int i = ctxstartfrom; i < startfrom; i++) {
      // Lines from the clamped context start up to, but not including, the first hunk's old start
      // are written with a leading space.
      String line = decode(fromFileLines.read(i), charset);
      writeText(" " + line, writer);
    }

    // ------------ write hunks
    for (int i = 0; i < hunks.length; i++) {
      RangePair diffhunk = hunks[i];

      // -------- write from part
      for (int j = diffhunk.getStart1();
           j <= diffhunk.getEnd1();
           j++) {
        // The range is inclusive, so a hunk whose end is below its start writes no removed lines.
        String line = decode(fromFileLines.read(j), charset);
        writeText("-" + line, writer);

        // Mark the last line of the file if it has no line terminator.
        if (j == fromFileLines.size() - 1) {
          writeNoNewlineMarker(writer, line);
        }
      }

      // -------- write to part
      for (int j = diffhunk.getStart2(); j <= diffhunk.getEnd2(); j++) {
        String line = decode(toFileLines.read(j), charset);
        writeText("+" + line, writer);

        // Mark the last line of the file if it has no line terminator.
        if (j == toFileLines.size() - 1) {
          writeNoNewlineMarker(writer, line);
        }
      }

      // ------------ write hunk post context
      int ctxstart;

      // Trailing context runs to just before the next hunk's old start, or, after the last hunk,
      // gutter lines past its end, capped at the old file's last index. For example, an end of 12,
      // a gutter of 3 and a size of 14 give ctxstart 15, capped to 13, so one line is written.
      if (i < hunks.length - 1) {
        ctxstart = hunks[i + 1].getStart1() - 1;
      } else {
        ctxstart = diffhunk.getEnd1() + ctxLines;
      }

      int ctxend = Math.min(ctxstart, fromFileLines.size() - 1);

      if (i + 1 < hunks.length) {
        ctxend = Math.min(ctxend, hunks[i + 1].getStart1() - 1);
      }

      for (int j = diffhunk.getEnd1() + 1; j <= ctxend; j++) {
        String line = decode(fromFileLines.read(j), charset);

        writeText(" " + line, writer);
        if (j == fromFileLines.size() - 1) {
          writeNoNewlineMarker(writer, line);
        }
      }
    }
  }

  /**
   * Only when the text lacks a trailing \n or \r does this write an end of line and then the
   * marker line.
   */
  private void writeNoNewlineMarker(final Writer w, final String line) throws IOException {
    if (!(line.endsWith("\n") || line.endsWith("\r"))) {
      writeEol(w);
      writeLine("\\ No newline at end of file", w);
    }
  }

}
