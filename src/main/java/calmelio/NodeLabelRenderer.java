/*
 * Formats each column value, cast to Entry, as its entry time, under the column named by
 * ColumnNames.stickyColumn; a value that is not an Entry fails the cast.
 */
package calmelio;

final class NodeLabelRenderer extends ComparatorAdapter {
	public NodeLabelRenderer() {
		super(ColumnNames.stickyColumn());
	}

	protected String nodeLabel(Entry entry) {
		return entry.getEntryTime();
	}

	@Override
	protected String formatValue(Object value) {
		return nodeLabel((Entry) value);
	}
}
