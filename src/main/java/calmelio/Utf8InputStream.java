/*
 * Decodes UTF-8 bytes into single character values one sequence at a time, accepting one-, two-
 * and three-byte forms and throwing MalformedDataException for a bad lead or continuation byte or
 * a stream that ends mid-sequence.
 */
package calmelio;

import java.io.IOException;
import java.io.InputStream;

/**
 * UTF-8 reader.
 */
public final class Utf8InputStream extends ByteReaderBase {

  public Utf8InputStream(InputStream in) {
    super(in);
  }

  /**
   * Reads a single unicode character.
   * @return the character or -1 on EOF
   * @throws IOException on I/O errors (including invalid formats)
   */
  @Override
  protected int readUnsignedByte(InputStream content) throws IOException {
    int first = content.read();
    // End of stream yields -1 only here, at the start of a sequence.
    if (first < 0) {
      // end of file
      return -1;
    }
    first &= 0xff;
    if (first < 0x80) {
      // 0000-007F: 0xxxxxxx
      // return the character itself
      return first;
    }
    // Lead byte 110xxxxx starts the two-byte form; for example C3 A9 gives (0x03 << 6) | 0x29 =
    // 0xE9.
    if ((first & 0xE0) == 0xC0) {
      // 0080-07FF: 110xxxxx 10xxxxxx
      int second = content.read();
      if (second < 0) {
        throw new MalformedDataException(
          "Unexpected eof while reading " + Integer.toHexString(first));
      }
      second &= 0xff;
      // Each continuation byte must match 10xxxxxx, checked by masking its top two bits with 0xC0.
      if ((second & 0xC0) != 0x80) {
        throw new MalformedDataException("Invalid second unicode character "
            + Integer.toHexString(first) + " " +
            Integer.toHexString(second));
      }
      return
          ((first & 0x1F) << 6) |
          (second & 0x3F);
    }
    // Any lead that is not 1110xxxx, including stray continuation bytes and four-byte leads, is
    // rejected, so results never exceed 0xFFFF.
    if ((first & 0xF0) != 0xE0) {
      throw new MalformedDataException("Invalid first unicode character "
          + Integer.toHexString(first));
    }
    // 0800-FFFF: 1110xxxx 10xxxxxx 10xxxxxx
    int second = content.read();
    if (second < 0) {
      throw new MalformedDataException(
        "Unexpected eof while reading " + Integer.toHexString(first));
    }
    second &= 0xff;
    if ((second & 0xC0) != 0x80) {
      throw new MalformedDataException("Invalid second unicode character "
          + Integer.toHexString(first) + " " +
          Integer.toHexString(second));
    }
    int third = content.read();
    if (third < 0) {
      throw new MalformedDataException("Unexpected eof while reading " +
          Integer.toHexString(first) + " " +
          Integer.toHexString(second));
    }
    third &= 0xff;
    if ((third & 0xC0) != 0x80) {
      throw new MalformedDataException("Invalid second unicode character "
          + Integer.toHexString(first) + " " +
          Integer.toHexString(second) + " " +
          Integer.toHexString(third));
    }
    // For example E2 82 AC gives (0x2 << 12) | (0x02 << 6) | 0x2C = 0x20AC.
    return
        ((first & 0x0F) << 12) |
        ((second & 0x3F) << 6) |
        (third & 0x3F);
  }

}
