package calmelio;

import java.util.Comparator;

/**
 * Orders comparable objects with null last.
 */
final class NullableComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		// Both arguments must be Comparable or null, or the cast throws ClassCastException.
		return Comparisons.compareNullable((Comparable) lhs, (Comparable) rhs);
	}
}
