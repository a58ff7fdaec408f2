package calmelio;

/**
 * Collects every reported path in the target's list.
 */
class CollectingListener implements RevisionHandler2 {

  /**
   * The target's seen collection receives every path, regardless of revision.
   */
  final ProgressTracker2 target;

  CollectingListener(ProgressTracker2 qb) {
    this.target = qb;
  }

  @Override
  public void process(RepositoryPath path, CvsEntry entry, boolean isRevision) {
    target.seen.add(path);
  }
}
