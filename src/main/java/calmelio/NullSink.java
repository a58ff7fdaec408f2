/*
 * Shared do-nothing DoubleHandler whose accept and setMessage discard their input, for callers
 * that need a handler but no progress output.
 */
package calmelio;

public final class NullSink implements DoubleHandler {
  private final static DoubleHandler INSTANCE = new NullSink();

  public static DoubleHandler getInstance() {
    return INSTANCE;
  }

  private NullSink() {
  }

  @Override
  public void accept(final double d) {
  }

  @Override
  public void setMessage(final String s) {
  }
}
