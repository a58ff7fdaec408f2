/*
 * Checked exception that carries an error type and a recoverable flag alongside its message text.
 */
package calmelio;

public final class CvsException3 extends Exception {

	private final EnableableComponent errorType;

	private final boolean recoverable;

	/**
	 * This two-argument form always marks the error as recoverable.
	 */
	public CvsException3(EnableableComponent errorType, String errorText) {
		this(errorType, errorText, true);
	}

	public CvsException3(EnableableComponent errorType, String errorText, boolean recoverable) {
		super(errorText);
		this.errorType = errorType;
		this.recoverable = recoverable;
	}
}
