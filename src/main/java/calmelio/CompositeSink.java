/*
 * Forwards every handle and finish call to two handlers, first and then second; if the first
 * throws, the second is not called. of passes both to Preconditions.checkNotNull before building
 * the pair.
 */
package calmelio;

public final class CompositeSink implements ActionHandler3
{
	private final ActionHandler3 first;
	private final ActionHandler3 second;

	public static ActionHandler3 of(ActionHandler3 first,
	                               ActionHandler3 second)
	{
		Preconditions.checkNotNull(first);
		Preconditions.checkNotNull(second);
		return new CompositeSink(first, second);
	}

	private CompositeSink(ActionHandler3 first,
	                     ActionHandler3 second)
	{
		this.first = first;
		this.second = second;
	}

	public void handle(CacheData item, DoubleHandler action)
	{
		first.handle(item, action);
		second.handle(item, action);
	}

	public void finish()
	{
		first.finish();
		second.finish();
	}
}
