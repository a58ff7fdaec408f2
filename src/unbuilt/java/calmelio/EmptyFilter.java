package calmelio;

import java.util.Collections;
import java.util.List;

/**
 * Trivial implementation of <code>ProviderFilter</code> that filters out
 * everything.
 */
public final class EmptyFilter implements ProviderFilter, RevisionLister {

  @Override
  public ProviderFilter getProvider() {
    return this;
  }

  /**
   * Rejects every path and revision.
   */
  @Override
  public boolean accepts(String path, String revision, RevisionKind type) {
    return false;
  }

  @Override
  public List listRevisions(String path, String localSymbol, RevisionKind type) {
    // Always returns an empty list.
    return Collections.emptyList();
  }
}
