package calmelio;

/**
 * Checked exception with an optional message and cause.
 */
public class CvsException extends Exception {

  /**
   * Constructs the exception from a cause and a message.
   */
  public CvsException(Exception target, String message) {
    // The order is cause first, then message, which is the reverse of Exception's constructor.
    super(message, target);
  }

  /**
   * Simple ctor that constructs the exception from a Throwable object.
   */
  protected CvsException(Exception target) {
    // Protected, so only subclasses and this package can wrap a bare cause.
    super(target);

  }

  /**
   * Simple ctor that constructs the exception from a String message.
   */
  public CvsException(String message) {
    super(message);
  }
}
