package calmelio;

/**
 * Assembles a resolver, wraps it in a cache and then in a NullSafeLookup.
 */
public final class SourceFactory {
    /**
     * Each flag is passed through to its own stage of the build.
     */
    public static Resolver2 createSource(boolean useRegex, boolean enableCaching, boolean useDefaultRules) {
        Resolver2 builder = WildcardFilterSet.wrapIf(enableCaching, DefaultRules.DEFAULT);
        final Resolver2 source = LowerCaseWrapper.wrapIf(useDefaultRules, RegexFactory.select(useRegex, builder));

        CachedResolver wrapped = new CachedResolver(source);
        return new NullSafeLookup(wrapped);
    }
}
