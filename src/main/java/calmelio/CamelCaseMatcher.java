/*
 * Decides, one character pair at a time, whether a camel-case prefix may go on matching, using the
 * word and digit tests from IdentifierMatcher.
 */
package calmelio;

public final class CamelCaseMatcher extends IdentifierMatcher {
	public CamelCaseMatcher(String prefix) {
		super(prefix);
	}

	@Override
	protected boolean matches(char prevChar, char curChar, boolean atBoundary) {
		if (!isWordChar(prevChar) && !isDigitChar(prevChar))
			return false;
		if (!isWordChar(curChar) && !isDigitChar(curChar))
			return false;
		// After a lowercase letter, a digit passes only at a boundary.
		if (Character.isLowerCase(prevChar))
			return atBoundary || isWordChar(curChar);
		if (!atBoundary)
			return isUpperLetter(curChar);
		return isUpperLetter(curChar) || isDigitChar(curChar);
	}

	private boolean isUpperLetter(char c) {
		return isWordChar(c) && !Character.isLowerCase(c);
	}
}
