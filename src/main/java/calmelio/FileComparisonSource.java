package calmelio;

import java.util.Set;

/**
 * A report row that pairs a local and a repository file: the compare view source of its
 * repository path, under the pair's own names. The row is ready when it has a local file and
 * active when it has a repository file; its items are the entries it came from.
 */
public interface FileComparisonSource extends ViewProvider, ItemSource3 {

  RepoPath getRepository();

  boolean hasLocalFile();

  boolean hasRemoteFile();

  FileComparison2 createDiff(SelectionHandler5 handler);

  Set getRevisions();

  /**
   * These defaults map the ViewProvider and ItemSource3 methods onto the five above, so
   * implementers write only those five.
   */
  @Override
  default RepoPath getHandle() {
    return getRepository();
  }

  @Override
  default boolean isReady() {
    return hasLocalFile();
  }

  @Override
  default boolean isActive() {
    return hasRemoteFile();
  }

  @Override
  default FileComparison2 createFor(SelectionHandler5 handler) {
    return createDiff(handler);
  }

  @Override
  default Set getItems() {
    return getRevisions();
  }
}
