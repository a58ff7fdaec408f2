package calmelio;

/** A non-strict lookup that returns <code>null</code> on null parameters. */
public final class NullSafeLookup extends DelegatingLookup {
    public NullSafeLookup(Resolver2 base) {
        super(base);
    }

    @Override
    public PatternMatcher2 resolve(String key) {
        // A null key never reaches the base resolver.
        return key == null ? null : super.resolve(key);
    }
}
