package calmelio;

import java.util.Collections;
import java.util.List;

/**
 * Trivial implementation of <code>IgnoreRules</code> that finds no lines
 * similar and no differences.
 */
public final class EmptyFilter implements IgnoreRules, RevisionLister {

  @Override
  public IgnoreRules getProvider() {
    return this;
  }

  /**
   * Rejects every path and revision.
   */
  @Override
  public boolean isSimilar(String path, String revision, CancellableAction type) {
    return false;
  }

  @Override
  public List listRevisions(String path, String localSymbol, CancellableAction type) {
    // Always returns an empty list.
    return Collections.emptyList();
  }
}
