package calmelio;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helper that breaks a byte stream into lines. If a line ending is given,
 * the line ending of each line is replaced by it.
 */
final class LineSplitter {

  private final byte[] lineEnding;
  private byte[] buffer;

  /**
   * Construct a new instance with the default buffer size and the given line ending.
   */
  public LineSplitter(byte[] ending) {
    this(8192, ending);
  }

  /**
   * Construct a new instance with the given buffer size and line ending.
   */
  public LineSplitter(int bufferSize, byte[] ending) {
    // A null ending keeps each line's original line ending.
    this.lineEnding = ending;
    this.buffer = new byte[bufferSize];
  }

  /**
   * Reads lines from the given stream and writes them to the given output.
   *
   * @param input data stream to fetch the lines from
   * @param output place to write the individual lines
   *
   * @throws IOException if the underlying data stream throws an IOException
   */
  public void readLines(InputStream input, RecordStore output) throws IOException {
    BufferedInputStream in = new BufferedInputStream(input);
    try {
      // Holds a byte read ahead after a CR that was not an LF.
      int pending = -1;
      int lineStart = 0;
      int n = 0;
      int c;
      do {
        c = pending;
        if (c != -1) {
          pending = -1;
        } else {
          c = in.read();
        }
        if (c != -1) {
          // The byte is stored before the switch so the line ending stays in the buffer.
          appendByte(n++, (byte) (c & 0x000000ff));
        }
        switch (c) {
          case 13:
            // an LF directly after a CR belongs to the same line ending
            pending = in.read();
            if (pending == 10) {
              appendByte(n++, (byte) (pending & 0x000000ff));
              pending = -1;
            }
            // FALLTHROUGH
          case -1:
          case 10:
            // Empty lines at the end of the stream are skipped; lineStart counts original bytes,
            // including endings.
            if (n > 0) {
              byte[] line;
              if (lineEnding == null) {
                line = new byte[n];
                System.arraycopy(buffer, 0, line, 0, n);
              } else {
                int lineEndingIndex = n;
                // Example: "ab\r\n" with ending "\n" gives n=4, index 2, and line "ab\n".
                if (n >= 2 && buffer[n-2] == 13 && buffer[n-1] == 10) {
                  lineEndingIndex = n-2;
                } else if (n >= 1 && (buffer[n-1] == 13 || buffer[n-1] == 10)) {
                  lineEndingIndex = n-1;
                }
                boolean endingFound = (n != lineEndingIndex);
                line = new byte[lineEndingIndex + (endingFound ? lineEnding.length : 0)];
                System.arraycopy(buffer, 0, line, 0, lineEndingIndex);
                if (endingFound) {
                  System.arraycopy(lineEnding, 0, line, lineEndingIndex, lineEnding.length);
                }
              }
              output.write(new ByteKey(lineStart, line));
            }
            lineStart += n;
            n = 0;
            break;
          default:
            break;
        }
      } while (c != -1);
    } finally {
      in.close();
    }
  }

  private void appendByte(int n, byte b) {
    // Doubles the buffer as needed; n never exceeds its length by more than one.
    if (n >= buffer.length) {
      byte[] newBuffer = new byte[buffer.length * 2];
      System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
      buffer = newBuffer;
    }
    buffer[n] = b;
  }
}
