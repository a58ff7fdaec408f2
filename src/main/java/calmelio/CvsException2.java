package calmelio;

/**
 * Raised when an XML document cannot be parsed.
 */
public class CvsException2 extends Exception {

	public CvsException2(String message) {
		super(message);
	}

	/**
	 * The message becomes the cause's toString().
	 */
	public CvsException2(Exception cause) {
		super(cause);
	}
}
