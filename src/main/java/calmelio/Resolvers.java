package calmelio;

/**
 * The pattern resolvers that row matchers search with.
 */
final class Resolvers {

    /** Case-insensitive, as row matchers search by default. */
    static final Resolver2 DEFAULT = MatchMode.IGNORE_CASE.resolver(true);
}
