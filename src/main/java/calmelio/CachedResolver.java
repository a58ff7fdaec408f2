package calmelio;

import java.util.HashMap;
import java.util.Map;

/**
 * Resolves each pattern once through its delegate and hands out the same matcher afterwards.
 */
final class CachedResolver extends DelegatingLookup {

    private final Map cache = new HashMap();

    CachedResolver(Resolver2 delegate) {
        super(delegate);
    }

    /**
     * Synchronized, so two threads never resolve and store the same pattern at once.
     */
    @Override
    public synchronized PatternMatcher2 resolve(String pattern) {
        PatternMatcher2 matcher = (PatternMatcher2) cache.get(pattern);
        // A null result is not remembered, so such a pattern is resolved again on every call.
        if (matcher == null) {
            matcher = super.resolve(pattern);
            cache.put(pattern, matcher);
        }
        return matcher;
    }
}
