package calmelio;

/**
 * File table column with an entry's keyword substitution mode (its type, such as -kb for binary).
 */
final class TooltipComparator extends ComparatorAdapter {
	public TooltipComparator() {
		super(ColumnNames.typeColumn());
	}

	protected String keywordMode(Entry entry) {
		return entry.getKeywordMode();
	}

	@Override
	protected String formatValue(Object value) {
		// The cast assumes every value in this column is an Entry. Any other value throws
		// ClassCastException.
		return keywordMode((Entry) value);
	}
}
