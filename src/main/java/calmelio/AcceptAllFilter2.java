/*
 * Stateless, shared PiFilter whose accept returns true for every path.
 */
package calmelio;

public final class AcceptAllFilter2 implements PiFilter {
	public static final PiFilter INSTANCE = new AcceptAllFilter2();

	private AcceptAllFilter2() {}

	@Override
	public boolean accept(ResourcePath path) {
		return true;
	}
}
