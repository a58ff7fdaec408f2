package calmelio;

import java.util.List;

/**
 * <code>Finder</code> searches for entries matching a pattern.
 */
public interface Finder {
    /**
     * Returns the matching entries; useRegex makes the pattern a regular expression.
     */
    List find(String pattern, boolean useRegex);
}
