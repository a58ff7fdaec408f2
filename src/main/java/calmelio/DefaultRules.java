package calmelio;

/**
 * The plain pattern rules: a pattern is a glob ("*" and "?") matched against the whole name.
 */
final class DefaultRules {

    static final Resolver2 DEFAULT = new Resolver2() {
        @Override
        public PatternMatcher2 resolve(String pattern) {
            // A new GlobPattern for each call. Resolved patterns are not cached.
            return new GlobPattern(pattern);
        }
    };

    private DefaultRules() {
    }
}
