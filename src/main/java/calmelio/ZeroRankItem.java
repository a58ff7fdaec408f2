/*
 * Orderable with order zero that accepts every item.
 */
package calmelio;

final class ZeroRankItem implements Orderable
{
	@Override
	public int getOrder()
	{
		return 0;
	}

	@Override
	public boolean accepts(Orderable item)
	{
		return true;
	}
}
