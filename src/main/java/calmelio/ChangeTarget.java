/*
 * Immutable target for a change: a non-null repository path plus a tag, a branch or both.
 */
package calmelio;

public final class ChangeTarget {
  private final RepositoryPath revision;
  private final String tag;
  private final String branch;

  public ChangeTarget(RepositoryPath path, String tag, String branch) {
    Preconditions.checkNotNull(path);
    // Only the case where tag and branch are both null is rejected; either one alone is enough.
    Preconditions.checkTrue(tag != null || branch != null);
    this.revision = path;
    this.tag = tag;
    this.branch = branch;
  }

  public RepositoryPath getRevision() {
    return revision;
  }

  public String getTag() {
    return tag;
  }

  public String getBranch() {
    return branch;
  }
}
