package calmelio;

/**
 * Delegating {@link PatternMatcher2} implementation
 */
public abstract class DelegatingStringFilter implements PatternMatcher2 {

    private final PatternMatcher2 delegate;

    protected DelegatingStringFilter(final PatternMatcher2 delegate) {
        // The delegate is required to be non-null; every matches call is forwarded to it.
        this.delegate = Preconditions.checkNotNull(delegate);
    }

    @Override
    public boolean matches(final String s) {
        return delegate.matches(s);
    }

}
