/*
 * Checked exception, optionally wrapping another Exception as its cause.
 */
package calmelio;

public class CommandException extends Exception {
	public CommandException() {
	}

	public CommandException(Exception e) {
		super(e);
	}
}
