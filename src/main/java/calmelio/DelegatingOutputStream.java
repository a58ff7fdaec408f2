package calmelio;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An output stream that passes writes and flushes on to a wrapped stream;
 * {@link #close()} only flushes the wrapped stream.
 */
public final class DelegatingOutputStream extends OutputStream {
  private final OutputStream wrapped;

  public DelegatingOutputStream(final OutputStream wrapped) {
    Preconditions.checkNotNull(wrapped);
    this.wrapped = wrapped;
  }

  @Override
  public void write(final int i) throws IOException {
    wrapped.write(i);
  }

  @Override
  public void write(final byte[] b) throws IOException {
    wrapped.write(b);
  }

  @Override
  public void write(final byte[] b, final int off, final int len) throws IOException {
    wrapped.write(b, off, len);
  }

  @Override
  public void flush() throws IOException {
    wrapped.flush();
  }

  /**
   * Only flushes, so the wrapped stream stays open and closing it stays with its owner.
   */
  @Override
  public void close() throws IOException {
    flush();
  }
}
