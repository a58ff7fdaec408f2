/*
 * Matcher that lowercases each input with the default locale and then passes it to the delegate.
 */
package calmelio;

public final class CaseInsensitiveMatcher extends DelegatingStringFilter {
	public CaseInsensitiveMatcher(PatternMatcher2 delegate) {
		super(delegate);
	}

	@Override
	public boolean matches(String value) {
		return super.matches(value.toLowerCase());
	}
}
