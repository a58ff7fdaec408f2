package calmelio;

import java.util.Comparator;

/**
 * A comparator which orders value maps by their totals for a column key.
 */
final class ColumnComparator implements Comparator {

	/**
	 * The key used by this comparator.
	 */
	private final Tag2 column;

	/**
	 * Creates a ColumnComparator instance.
	 * 
	 * @param column
	 *            The key used by this comparator.
	 */
	public ColumnComparator(Tag2 column) {

		this.column = column;
	}

	/**
	 * Compares the totals of two value maps for the column key.
	 */
	public int compareValues(ValueMap first, ValueMap second) {

		// Double.compare gives a consistent order even for NaN and for -0.0 versus 0.0.
		return Double.compare(first.total(this.column), second.total(this.column));
	}

	@Override
	public int compare(Object o1, Object o2) {

		// Both arguments must be ValueMap instances.
		return compareValues(((ValueMap) (o1)),
				((ValueMap) (o2)));
	}
}
