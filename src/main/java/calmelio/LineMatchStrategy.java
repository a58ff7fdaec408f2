package calmelio;

/**
 * Reads one side of a diff: the token prefixes of its lines and where a changed range starts and
 * ends on that side.
 */
public interface LineMatchStrategy
{
	TokenCategory getPrefix();

	TokenCategory getApproxPrefix();

	TokenCategory getPlusPrefix();

	TokenCategory getMinusPrefix();

	/**
	 * The first line of the range on this side. endOf gives its end.
	 */
	int startOf(RangePair range);

	int endOf(RangePair range);

	int countLines(RangePair range);

	boolean isForward();
}
