package calmelio;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A word of the search database with its occurrences (Keyword) on all help pages.
 */
public class KeywordEntry {
  private final String key;
  private final Set matches = new HashSet();

  public KeywordEntry(String key) {
    this.key = Preconditions.checkNotNull(key);
  }

  public String getKey() {
    return key;
  }

  public void add(Keyword keyword) {
    matches.add(keyword);
  }

  public Set getMatches() {
    // A read-only view; later calls to add show through it.
    return Collections.unmodifiableSet(matches);
  }
}
