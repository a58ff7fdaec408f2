/*
 * Matches only the same reference, so two equal but distinct strings do not match.
 */
package calmelio;

final class IdentityComparator implements ValueMatcher {
	@Override
	public boolean matches(Object firstValue, Object secondValue) {
		return firstValue == secondValue;
	}
}
