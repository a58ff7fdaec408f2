package calmelio;

import java.util.List;

/**
 * <code>Finder</code> searches for entries matching a pattern.
 */
public interface Finder {
    /**
     * Returns the matching entries; ignoreCase selects case-insensitive matching.
     */
    List find(String pattern, boolean ignoreCase);
}
