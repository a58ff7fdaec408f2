package calmelio;

/**
 * Checked exception that carries only a reason message.
 */
final class ValidationException2 extends Exception {
	public ValidationException2(String reason) {
		super(reason);
	}
}
