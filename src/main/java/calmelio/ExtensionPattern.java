/*
 * Appends the extension of the first pattern to a name that has no dot, so the first pattern
 * "*.txt" turns "readme" into "readme.txt". In every other case the name comes back unchanged.
 */
package calmelio;

import java.util.StringTokenizer;

public class ExtensionPattern extends PatternBase implements FileView {
    public ExtensionPattern(String replacement, String chars) {
        super(replacement, chars);
    }

    @Override
    public String resolve(String mode, Parent pathComponent) {
        // 46 is the character code of '.', so a name with any dot is kept as it is.
        if (mode.indexOf(46) >= 0) {
            return mode;
        }
        StringTokenizer tokenizer = getPatterns();
        if (!tokenizer.hasMoreTokens()) {
            return mode;
        }
        String token = tokenizer.nextToken();
        if (!token.startsWith("*.")) {
            return mode;
        }
        String replacement = stripWildcards(token);
        if (replacement.length() == 0) {
            return mode;
        }
        return mode + replacement;
    }

    private String stripWildcards(String token) {
        StringBuffer result = new StringBuffer(token);
        int idx = result.length();
        // Walks from the end so each deletion leaves the indices still to visit unchanged; every
        // '*' and '?' is removed.
        while (idx-- > 0) {
            char c = result.charAt(idx);
            if (c == '*' || c == '?') {
                result.deleteCharAt(idx);
            }
        }
        return result.toString();
    }
}
