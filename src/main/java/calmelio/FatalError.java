/*
 * An unchecked Error for unrecoverable failures; fail throws one with the message and never
 * returns normally.
 */
package calmelio;

public class FatalError extends Error {
  public static void fail(final String message) {
    throw new FatalError(message);
  }

  public FatalError(String message) {
    super(message);
  }

  public FatalError(Throwable t) {
    super(t);
  }
}
