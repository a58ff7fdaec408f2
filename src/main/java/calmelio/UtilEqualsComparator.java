/*
 * Matches values that Comparisons.equal judges equal, rather than comparing references.
 */
package calmelio;

final class UtilEqualsComparator implements ValueMatcher {
	@Override
	public boolean matches(Object firstValue, Object secondValue) {
		return Comparisons.equal(firstValue, secondValue);
	}
}
