package calmelio;

/** Converts all pattern requests to lower-case. */
public final class LowerCaseWrapper extends DelegatingLookup {
    /** Wraps {@code delegate} if {@code ignoreCase} and else passes it unchanged. */
    public static Resolver2 wrapIf(boolean ignoreCase, Resolver2 delegate) {
        return ignoreCase ? new LowerCaseWrapper(delegate) : delegate;
    }

    public LowerCaseWrapper(Resolver2 delegate) {
        super(delegate);
    }

    @Override
    public PatternMatcher2 resolve(String pattern) {
        // Lower-cases the pattern with the default locale before the delegate resolves it, and
        // wraps the resulting matcher for case-insensitive matching.
        pattern = pattern.toLowerCase();
        return new CaseInsensitiveMatcher(super.resolve(pattern));
    }
}
