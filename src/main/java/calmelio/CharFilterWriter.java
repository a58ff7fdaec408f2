package calmelio;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * A filtered writer.
 */
public abstract class CharFilterWriter extends Writer {
  private final OutputStream out;

  /**
   * Subclasses must implement this method to convert an individual character into a series of zero
   * or more bytes written to out.
   */
  protected abstract void writeChar(char chr, OutputStream out) throws IOException;

  /**
   * Creates a new character filter that converts characters to bytes and writes them to the
   * specified output stream.
   */
  protected CharFilterWriter(OutputStream out) {
    Checks.notNull(out);
    this.out = out;
  }

  @Override
  public final void write(int chr) throws IOException {
    ensureOpen();
    // Casting to char keeps only the low 16 bits of the int.
    writeChar((char) chr, out);
  }

  @Override
  public final void write(char buf[], int off, int len) throws IOException {
    // Rejects a negative offset or length and any range that runs past the end of the buffer.
    if ((off < 0) || (len < 0) || (off + len > buf.length)) {
      throw new IndexOutOfBoundsException();
    }
    ensureOpen();
    while (len > 0) {
      writeChar(buf[off], out);
      ++off;
      --len;
    }
  }

  @Override
  public final void flush() throws IOException {
    ensureOpen();
    out.flush();
  }

  @Override
  public final void close() throws IOException {
    // Flushes before closing the underlying stream.
    ensureOpen();
    flush();
    out.close();
  }

  private void ensureOpen() throws IOException {
    if (out == null) {
      throw new IOException("Stream closed");
    }
  }
}
