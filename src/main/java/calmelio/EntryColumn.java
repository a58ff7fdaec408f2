package calmelio;

/**
 * A column that displays the size of each entry.
 */
final class EntryColumn extends LongColumnRenderer {

	/**
	 * Creates a new column.
	 */
	public EntryColumn() {
		// The column title comes from MessageText.
		super(MessageText.getTableSizeColumn());
	}

	/**
	 * Returns the text to display for the specified entry.
	 *
	 * @param element The entry to get the text for.
	 * @return The formatted size of <code>element</code>.
	 */
	protected String getEntryName(FileInfo element) {
		return element.getFormattedSize();
	}

	/**
	 * Returns the size of the specified entry.
	 *
	 * @param element The entry to get the size for.
	 * @return The size of <code>element</code>.
	 */
	protected long getEntrySize(FileInfo element) {
		return element.getSize();
	}

	/**
	 * @see LongColumnRenderer#formatValue(Object)
	 */
	protected String formatValue(Object option) {
		// The cast assumes every row object in this column is a FileInfo; any other type throws
		// ClassCastException.
		return getEntryName((FileInfo)option);
	}

	/**
	 * @see LongColumnRenderer#longValueOf(Object)
	 */
	protected long longValueOf(Object option) {
		// Sorting uses the raw size, while display uses the formatted text.
		return getEntrySize((FileInfo)option);
	}
}
