/*
 * Checked exception whose only constructor sets a fixed cancellation message.
 */
package calmelio;

public class PasswordStoreCancelledException extends Exception {

	public PasswordStoreCancelledException() {
		super("Access to password store cancelled.");
	}
}
