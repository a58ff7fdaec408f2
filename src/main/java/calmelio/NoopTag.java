/*
 * Shared singleton Orderable with order zero that accepts every other Orderable.
 */
package calmelio;

public final class NoopTag implements Orderable
{
	public static final Orderable EMPTY = new NoopTag();

	private NoopTag()
	{

	}

	@Override
	public int getOrder()
	{
		return 0;
	}

	@Override
	public boolean accepts(final Orderable checkOut)
	{
		return true;
	}
}
