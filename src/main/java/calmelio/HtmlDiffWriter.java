/*
 * Writes a side-by-side file comparison to a file as an ISO-8859-1 HTML table. The constructor
 * writes the head, styles and file-name row. Each progress callback then adds one row with a line
 * number and text cell per side, styled as equal, changed, added, removed or empty. close ends the
 * table, flushes and closes the stream, and only then throws the first IOException seen, whether
 * it came from opening the file or from any later write.
 */
package calmelio;

import java.awt.Color;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

public final class HtmlDiffWriter implements ProgressListener
{
    private static final String lineSeparator;
    private final OutputStreamWriter writer;
    private final int tabWidth;
    private final String leftName;
    private final String rightName;
    private final ColorScheme colors;
    /**
     * Holds the first IOException met. Once it is set, every later write becomes a no-op, and
     * close rethrows it.
     */
    private IOException failure;
    /**
     * A value of -1 writes cells unbroken; any other value is the chunk length in characters used
     * by writeCell.
     */
    private int contextLines;

    public HtmlDiffWriter(final File file, final String leftName, final String rightName, final ColorScheme colors, final int tabWidth) {
        this.contextLines = -1;
        Checks.checkNotNull(file);
        Checks.checkNotNull((Object)leftName);
        Checks.checkNotNull((Object)rightName);
        Checks.checkNotNull(colors);
        this.leftName = leftName;
        this.rightName = rightName;
        this.colors = colors;
        OutputStreamWriter writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.ISO_8859_1);
        }
        catch (FileNotFoundException e) {
            // If the file cannot be opened, writer stays null. Because failure is set at the same
            // time, write returns before touching writer, and close rethrows the exception.
            this.failure = e;
        }
        this.writer = writer;
        // Clamped to at least 1 so that expandTabs never takes a modulo by zero.
        this.tabWidth = Math.max(tabWidth, 1);
        writeHeader();
    }

    @Override
    public void fileStarted(final String leftLine, final int leftNumber) {
        // Row with text on the left side only, styled removed, while the right side is an empty
        // cell.
        writeRow(leftLine, null, leftNumber, -1, "removed", "empty");
    }

    @Override
    public void fileFinished(final String rightLine, final int rightNumber) {
        // Row with text on the right side only, styled added.
        writeRow(null, rightLine, -1, rightNumber, "empty", "added");
    }

    @Override
    public void entryStarted(final String leftLine, final String rightLine, final int leftNumber, final int rightNumber) {
        writeRow(leftLine, rightLine, leftNumber, rightNumber, "equal", "equal");
    }

    @Override
    public void entryFinished(final String leftLine, final String rightLine, final int leftNumber, final int rightNumber) {
        writeRow(leftLine, rightLine, leftNumber, rightNumber, "changed", "changed");
    }

    public void setContextLines(final int contextLines) {
        // Only -1 or values above 10 are accepted.
        Checks.checkTrue(contextLines == -1 || contextLines > 10);
        this.contextLines = contextLines;
    }

    public void close() throws IOException {
        writeLine("  </table>");
        writeLine("</body>");
        // The stream is closed before failure is thrown, so a file opened before a write error is
        // still released.
        if (this.writer != null) {
            this.writer.flush();
            this.writer.close();
        }
        if (this.failure != null) {
            throw this.failure;
        }
    }

    private void writeHeader() {
        writeLine("<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">");
        writeLine("<html>");
        writeLine("<head>");
        writeLine("  <meta content=\"text/html; charset=ISO-8859-1\" http-equiv=\"content-type\">");
        writeLine("  <title>File Compare</title>");
        writeLine("  <style type=\"text/css\">");
        writeLine("  #page {");
        writeLine("    font-family: sans-serif;");
        writeLine("  }");
        writeLine("  table {");
        writeLine("    border-collapse: collapse;");
        writeLine("  }");
        writeLine("  td {");
        writeLine("    white-space: nowrap;");
        writeLine("    font-family: monospace;");
        writeLine("    font-size: x-small;");
        writeLine("    vertical-align: top;");
        writeLine("  }");
        writeLine("  td.fileName {");
        writeLine("    background: " + HtmlEscaper.toHexString(GraphicsUtil.grayColor(0.9f)) + ";");
        writeLine("    font-family: sans-serif;");
        writeLine("    font-size: small;");
        writeLine("  }");
        writeLine("  td.lineNumber {");
        writeLine("    text-align: right;");
        writeLine("    background: " + HtmlEscaper.toHexString(Color.ORANGE) + ";");
        writeLine("  }");
        writeLine("  td.added {");
        writeLine("    background: " + HtmlEscaper.toHexString(this.colors.getBorderColor()) + ";");
        writeLine("  }");
        writeLine("  td.removed {");
        writeLine("    background: " + HtmlEscaper.toHexString(this.colors.getForegroundColor()) + ";");
        writeLine("  }");
        writeLine("  td.changed {");
        writeLine("    background: " + HtmlEscaper.toHexString(this.colors.getBackgroundColor()) + ";");
        writeLine("  }");
        writeLine("  td.equal {");
        writeLine("    background: " + HtmlEscaper.toHexString(Color.WHITE) + ";");
        writeLine("  }");
        writeLine("  td.empty {");
        writeLine("    background: " + HtmlEscaper.toHexString(GraphicsUtil.grayColor(0.95f)) + ";");
        writeLine("  }");
        writeLine("  </style>");
        writeLine("  <link rel=\"stylesheet\" href=\"style.css\" type=\"text/css\">");
        writeLine("</head>");
        writeLine("<body>");
        writeLine("  <table>");
        writeLine("    <tr>");
        // Both names are HTML-escaped before being inserted into the heading row.
        writeLine("      <td colspan=\"2\" class=\"filename\">" + HtmlEscaper.escape(this.leftName, true) + "</td>");
        writeLine("      <td colspan=\"2\" class=\"filename\">" + HtmlEscaper.escape(this.rightName, true) + "</td>");
        writeLine("    </tr>");
    }

    private void writeLine(final String s) {
        this.write(s);
        this.write(HtmlDiffWriter.lineSeparator);
    }

    private void write(final String s) {
        if (this.failure != null) {
            return;
        }
        try {
            this.writer.write(s);
        }
        catch (IOException e) {
            this.failure = e;
        }
    }

    private void writeLineNumber(final int lineNumber) {
        this.write("<td class=\"lineNumber\">");
        // Zero and negative numbers, such as the -1 used for a missing side, leave the cell blank.
        if (lineNumber > 0) {
            this.write(String.valueOf(lineNumber));
        }
        this.write("</td>");
    }

    private void writeCell(final String text, final String cssClass) {
        this.write("<td class=\"");
        this.write(cssClass);
        this.write("\">");
        if (this.contextLines < 0) {
            this.write(HtmlEscaper.escape(text, true));
        }
        else {
            // Splits the text into chunks of contextLines characters joined by br tags. With 12
            // and a 30-character line, the chunks are 0 to 12 and 12 to 24, and the final write
            // adds 24 to 30. With a 24-character line the last chunk is 12 to 24, so no empty
            // trailing chunk is written.
            int beginIndex = 0;
            int endIndex = beginIndex + this.contextLines;
            while (endIndex < text.length()) {
                this.write(HtmlEscaper.escape(text.substring(beginIndex, endIndex), true));
                this.write("<br>");
                beginIndex = endIndex;
                endIndex = beginIndex + this.contextLines;
            }
            this.write(HtmlEscaper.escape(text.substring(beginIndex), true));
        }
        this.write("</td>");
    }

    private void writeRow(final String leftLine, final String rightLine, final int leftNumber, final int rightNumber, final String leftClass, final String rightClass) {
        this.writeLine("      <tr>");
        if (leftLine != null) {
            final String expanded = this.expandTabs(leftLine);
            this.writeLineNumber(leftNumber);
            this.writeCell(expanded, leftClass);
        }
        else {
            this.writeLineNumber(-1);
            this.writeCell("", leftClass);
        }
        if (rightLine != null) {
            final String expanded = this.expandTabs(rightLine);
            this.writeLineNumber(rightNumber);
            this.writeCell(expanded, rightClass);
        }
        else {
            this.writeLineNumber(-1);
            this.writeCell("", rightClass);
        }
        // Writes a bare line separator before the closing tr.
        this.writeLine("");
        this.writeLine("      </tr>");
    }

    private String expandTabs(final String s) {
        if (!StringUtil.containsChar(s, '\t')) {
            return s;
        }
        // The capacity is sized for the worst case in which every character is a tab.
        final StringBuilder sb = new StringBuilder(s.length() * this.tabWidth);
        for (int i = 0; i < s.length(); ++i) {
            final char c = s.charAt(i);
            if (c != '\t') {
                sb.append(c);
            }
            else {
                // Pads to the next multiple of tabWidth, counted on the output already built. With
                // width 4 and "ab\tc", the tab adds 4 minus 2 = 2 spaces, giving "ab  c". At
                // column 4 a tab adds a full 4 spaces.
                for (int spaces = this.tabWidth - sb.length() % this.tabWidth; spaces-- > 0; sb.append(' ')) {}
            }
        }
        return sb.toString();
    }

    static {
        // Falls back to a newline if the property is unset.
        lineSeparator = System.getProperty("line.separator", "\n");
    }
}
