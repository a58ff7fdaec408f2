/*
 * Wraps a non-null compiled pattern and tests each string with Matcher.matches, so the whole
 * string must match.
 */
package calmelio;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Matches strings completely against a regular expression.
 */
public final class PatternFilter implements PatternMatcher2 {

    private final Pattern pattern;

    public PatternFilter(Pattern pattern) {
        this.pattern = Preconditions.checkNotNull(pattern);
    }

    @Override
    public boolean matches(String target) {
        // For example, "a.c" accepts "abc" but rejects "xabc".
        Matcher matcher = pattern.matcher(target);
        return matcher.matches();
    }
}
