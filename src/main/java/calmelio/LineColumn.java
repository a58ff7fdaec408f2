/*
 * Turns each row's node into a 1-based line number, used both for the displayed text and for
 * sorting.
 */
package calmelio;

/**
 * Column showing a node's right start line, counted from 1; rows without a node show no text.
 */
final class LineColumn extends ColumnBase
{
	public LineColumn()
	{
		super("Line");
	}

	protected String getLineText(NodeWrapper nodeWrapper)
	{
		Integer number = lineNumberOf(nodeWrapper);
		return number != null ? String.valueOf(number) : null;
	}

	/**
	 * Sorts by the same 1-based numbers through compareNullable, so rows without a node fall
	 * wherever its null rule puts them.
	 */
	public int compare(NodeWrapper first,
		NodeWrapper second,
		boolean isAscending)
	{
		Integer line1 = lineNumberOf(first);
		Integer line2 = lineNumberOf(second);
		return Comparisons.compareNullable(line1, line2);
	}

	private static Integer lineNumberOf(NodeWrapper nodeWrapper)
	{
		LineRange2 node = nodeWrapper.getNode();
		return node == null
			? null
			: new Integer(node.getRightStart() + 1);
	}

	@Override
	protected String getText(Object obj)
	{
		return getLineText((NodeWrapper)obj);
	}

	/**
	 * Untyped entry point; both values are cast to NodeWrapper, so any other type throws
	 * ClassCastException.
	 */
	@Override
	public int compare(Object o1, Object o2, boolean lessThanZero)
	{
		NodeWrapper n1 = (NodeWrapper) o1;
		NodeWrapper n2 = (NodeWrapper) o2;
		return compare(n1, n2, lessThanZero);
	}
}
