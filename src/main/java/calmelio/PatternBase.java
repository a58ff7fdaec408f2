/*
 * Accepts a file when its name matches any one of the ';'-separated patterns. Each pattern is
 * trimmed and tested by its own WildcardMatcher, and the stored label is returned as the filter's
 * label.
 */
package calmelio;

import java.io.File;
import java.util.StringTokenizer;

/**
 * File filter with a label and a ';'-separated list of name patterns such as "*.diff;*.patch".
 */
public class PatternBase extends Parent {

    private final String label;
    private final String patterns;

    public PatternBase(String label, String patterns) {
        this.label = label;
        this.patterns = patterns;
    }

    public StringTokenizer getPatterns() {
        // A fresh tokenizer is made on each call, so loops never share position. An empty pattern
        // string gives no tokens, so accepts returns false.
        return new StringTokenizer(patterns, ";");
    }

    @Override
    public String getLabel3() {
        return label;
    }

    @Override
    public boolean accepts(File file) {
        String name = file.getName();
        for (StringTokenizer tokenizer = getPatterns(); tokenizer.hasMoreTokens();) {
            if (new WildcardMatcher(tokenizer.nextToken().trim()).matches(name)) {
                return true;
            }
        }
        return false;
    }
}
