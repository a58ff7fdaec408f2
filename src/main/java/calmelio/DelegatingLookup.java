package calmelio;

/**
 * A convenience implementation which resolves to a given base lookup and may be
 * extended by implementers.
 */
abstract public class DelegatingLookup implements Resolver2 {
	
	private final Resolver2 delegate;
	
	/**
	 * The delegate is not null-checked; a null delegate fails on the first resolve call.
	 */
	protected DelegatingLookup(final Resolver2 delegate) {
		this.delegate = delegate;
	}
	@Override
	public PatternMatcher2 resolve(final String id) {
		return delegate.resolve(id);
	}
}
