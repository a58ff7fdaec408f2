package calmelio;

/**
 * The matcher that PatternMatcher creates for one pattern: a text matches when the pattern matches
 * it hump by hump from its start.
 */
final class PatternSearch implements PatternMatcher2 {

    final PatternMatcher owner;
    private final String pattern;

    PatternSearch(PatternMatcher owner, String pattern) {
        this.owner = owner;
        this.pattern = pattern;
    }

    @Override
    public boolean matches(String text) {
        // The hump matching reads the text without bounds checks, so a shorter text cannot match.
        if (text == null || text.length() < pattern.length()) {
            return false;
        }
        // A non-negative index is a match; the search starts at offset 0 of the text.
        return PatternMatcher.indexOfCamelCase(pattern, text, 0) >= 0;
    }
}
