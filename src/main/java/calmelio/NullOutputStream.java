/*
 * Output stream that discards every byte; its single shared instance is INSTANCE, since the
 * constructor is private.
 */
package calmelio;

import java.io.OutputStream;

public final class NullOutputStream extends OutputStream {
  public static final OutputStream INSTANCE = new NullOutputStream();

  private NullOutputStream() {
  }

  @Override
  public void write(int b) {
  }

  @Override
  public void write(byte[] b) {
  }

  @Override
  public void write(byte[] b, int off, int len) {
  }
}
