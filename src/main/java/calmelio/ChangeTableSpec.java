package calmelio;

/**
 * Describes a table and the labels of its two axes.
 */
public final class ChangeTableSpec implements ContentBuilder {

	/**
	 * The size passed to the created views.
	 */
	private final int size;

	/**
	 * The column entries; its length is the width of the table.
	 */
	private final int[] columnOrder;

	/**
	 * The row entries; its length is the height of the table.
	 */
	private final int[] rowOrder;

	/**
	 * The source of the short labels.
	 */
	private final EntryList columnLabels;

	/**
	 * The source of the long labels.
	 */
	private final EntryList rowLabels;

	/**
	 * Creates a new table description.
	 *
	 * @param size         The size passed to the created views.
	 * @param columnOrder  The column entries.
	 * @param rowOrder     The row entries.
	 * @param columnLabels The source of the short labels.
	 * @param rowLabels    The source of the long labels.
	 */
	public ChangeTableSpec(int size, int[] columnOrder, int[] rowOrder, EntryList columnLabels, EntryList rowLabels) {
		// Make sure the label sources are present.
		Preconditions.checkNotNull(columnLabels);
		// Both label sources are required; the order arrays are not checked.
		Preconditions.checkNotNull(rowLabels);

		// The arrays are stored without copying, so later changes by the caller show through.
		this.size = size;
		this.columnOrder = columnOrder;
		this.rowOrder = rowOrder;
		this.columnLabels = columnLabels;
		this.rowLabels = rowLabels;
	}

	/**
	 * Creates a view of this table for the specified action.
	 *
	 * @param action The action the view is created for.
	 * @return A new {@link LineSequence2} for this table.
	 */
	public LineSequence2 createView(CancellableAction action) {
		// The labels are not passed on; the view receives only the size, the orders and the
		// action.
		return new LineSequence(columnOrder, rowOrder, size, action);
	}

	/**
	 * Returns the width of the table to display.
	 *
	 * @return The width of the table to display.
	 */
	public int getWidth() {
		// A null order array makes getWidth and getHeight throw.
		return columnOrder.length;
	}

	/**
	 * Returns the height of the table to display.
	 *
	 * @return The height of the table to display.
	 */
	public int getHeight() {
		return rowOrder.length;
	}

	/**
	 * Returns the short label at the specified index.
	 *
	 * @param index The index of the label to return.
	 * @return The short label at the specified index.
	 */
	public String getShortLabel(int index) {
		// The index is passed through to the label source without a range check here.
		return columnLabels.get(index).getText();
	}

	/**
	 * Returns the long label at the specified index.
	 *
	 * @param index The index of the label to return.
	 * @return The long label at the specified index.
	 */
	public String getLongLabel(int index) {
		return rowLabels.get(index).getText();
	}

	/**
	 * Returns the list of short labels.
	 *
	 * @return The list of short labels.
	 */
	public EntryList getColumnLabels() {
		return columnLabels;
	}

	/**
	 * Returns the list of long labels.
	 *
	 * @return The list of long labels.
	 */
	public EntryList getRowLabels() {
		return rowLabels;
	}
}
