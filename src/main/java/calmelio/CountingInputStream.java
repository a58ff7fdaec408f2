package calmelio;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream that counts the bytes read and skipped.
 */
public final class CountingInputStream extends FilterInputStream {
  /**
   * Number of bytes actually read.
   */
  private long count;

  /**
   * Create stream.
   */
  public CountingInputStream(InputStream stream) {
    super(stream);
  }

  @Override
  public int read() throws IOException {
    int read = super.read();
    // End of stream (-1) is not counted.
    if (read != -1)
      ++count;
    return read;
  }

  @Override
  public int read(byte[] buffer, int offset, int length) throws IOException {
    int read = super.read(buffer, offset, length);
    if (read != -1)
      count += read;
    return read;
  }

  @Override
  public long skip(long n) throws IOException {
    long skipped = super.skip(n);
    // Skipped bytes count too, so getCount gives the stream position, not just bytes delivered.
    count += skipped;
    return skipped;
  }

  /**
   * Return number of bytes that have been read.
   */
  public long getCount() {
    return count;
  }
}
