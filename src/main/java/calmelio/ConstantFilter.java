/*
 * Matcher that ignores its input and always returns one fixed boolean; the two shared instances
 * cover both answers.
 */
package calmelio;

public final class ConstantFilter implements PatternMatcher2 {

	public static final PatternMatcher2 ALWAYS_TRUE = new ConstantFilter(true);
	public static final PatternMatcher2 ALWAYS_FALSE = new ConstantFilter(false);

	private final boolean value;

	private ConstantFilter(boolean value) {
		this.value = value;
	}

	@Override
	public boolean matches(String value) {
		return this.value;
	}
}
