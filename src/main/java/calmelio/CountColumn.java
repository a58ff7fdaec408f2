/*
 * Table column headed "Count" that shows and sorts nodes by the length of their line range,
 * treating a node without a range as null for both text and ordering.
 */
package calmelio;

final class CountColumn extends ColumnBase {

	//
	// Construction
	//

	public CountColumn() {
		super("Count");
	}

	protected String formatCount(final NodeWrapper node) {
		final Integer count= getCount(node);
		return (count != null ? String.valueOf(count) : null);
	}

	public int compareCounts(final NodeWrapper node1, final NodeWrapper node2,
			final boolean naturalOrder) {
		return Comparisons.compareNullable(getCount(node1), getCount(node2));
	}

	//
	// Helper methods
	//

	private static Integer getCount(final NodeWrapper node) {
		final LineRange2 lines= node.getNode();
		// A range of length 3 yields Integer 3, shown as "3"; a null range yields null, which
		// compareNullable orders.
		return (lines == null ? null : new Integer(lines.getLength()));
	}

	//
	// Overrides ColumnBase
	//

	@Override
	protected String getText(final Object object) {
		return formatCount((NodeWrapper) object);
	}

	@Override
	public int compare(final Object o1, final Object o2, final boolean naturalOrder) {
		return compareCounts((NodeWrapper) o1, (NodeWrapper) o2, naturalOrder);
	}

}
