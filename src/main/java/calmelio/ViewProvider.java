/*
 * Exposes a RepoPath handle, ready and active flags, and a factory for FileComparison2.
 */
package calmelio;

public interface ViewProvider
{
  RepoPath getHandle();

  boolean isReady();

  boolean isActive();

  FileComparison2 createFor(SelectionHandler5 i);
}
