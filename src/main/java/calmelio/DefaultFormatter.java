package calmelio;

/**
 * Formats an object as its string value.
 */
final class DefaultFormatter implements Formatter {

	@Override
	public String format(Object o) {
		// Null gives the text "null" rather than an exception.
		return String.valueOf(o);
	}
}
