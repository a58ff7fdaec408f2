/*
 * Resolver wrapper that prefixes '*' to patterns before delegating; wrapIf adds the wrapper only
 * when its condition holds.
 */
package calmelio;

public final class WildcardFilterSet extends DelegatingLookup {
    public static final Resolver2 DEFAULT_FILTER = new WildcardFilterSet(DefaultRules.DEFAULT);

    public static Resolver2 wrapIf(boolean condition, Resolver2 resolver) {
        return condition ? new WildcardFilterSet(resolver) : resolver;
    }

    public WildcardFilterSet(Resolver2 delegate) {
        super(delegate);
    }

    /**
     * "foo.txt" becomes "*foo.txt"; patterns that already start with '*' or '?' pass unchanged.
     */
    public PatternMatcher2 resolve(String pattern) {
        if(!pattern.startsWith("*") && !pattern.startsWith("?")) {
            pattern = "*" + pattern;
        }
        return super.resolve(pattern);
    }
}
