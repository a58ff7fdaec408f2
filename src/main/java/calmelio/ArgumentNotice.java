/*
 * Holds a non-null argument text and describes it as one line that starts with "Argument".
 */
package calmelio;

public final class ArgumentNotice extends NullProvider {

	private final String argument;

	public ArgumentNotice(String argument) {
		Checks.notNull(argument);
		this.argument = argument;
	}

	@Override
	public String describe() {
		return "Argument " + this.argument + "\n";
	}
}
