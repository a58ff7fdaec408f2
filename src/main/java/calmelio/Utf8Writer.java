package calmelio;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes characters as UTF-8.
 */
public final class Utf8Writer extends CharFilterWriter {
  /**
   * Creates a new writer.
   *
   * @param out the stream to write to.
   */
  public Utf8Writer(OutputStream out) {
    super(out);
  }

  @Override
  protected void writeChar(char chr, OutputStream out) throws IOException {
    // Encodes one UTF-16 unit as 1 to 3 bytes. Example: 'é' (0xE9) gives 0xC3 0xA9. Surrogate
    // halves are encoded one at a time, each as 3 bytes.
    if (chr < 0x80) {
      out.write((int)chr);
    } else if (chr < 0x800) {
      out.write(0xC0 | (chr >> 6));
      out.write(0x80 | (chr & 0x3F));
    } else {
      out.write(0xE0 | (chr >> 12));
      out.write(0x80 | ((chr >> 6) & 0x3F));
      out.write(0x80 | (chr & 0x3F));
    }
  }
}
