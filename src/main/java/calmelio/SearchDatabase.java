package calmelio;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * The search data of the help pages: one KeywordEntry per word, and the pages by their help key.
 */
public final class SearchDatabase {
  private final Set entries;
  private final Map sourcesByKey;

  public SearchDatabase(Set entries, Map sourcesByKey) {
    // These are read-only views over the given collections, so later changes the caller makes
    // still show through.
    this.entries = Collections.unmodifiableSet(entries);
    this.sourcesByKey = Collections.unmodifiableMap(sourcesByKey);
  }

  /**
   * The KeywordEntry objects of all words found in the pages.
   */
  public Set getEntries() {
    return entries;
  }
}
