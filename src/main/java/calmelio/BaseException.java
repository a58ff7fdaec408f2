/*
 * Checked exception base class offering the three usual constructors: none, a message, or a
 * message with a cause.
 */
package calmelio;

public class BaseException extends Exception {
    public BaseException() {
        super();
    }

    public BaseException(String message) {
        super(message);
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
