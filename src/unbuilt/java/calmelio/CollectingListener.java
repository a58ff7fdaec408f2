package calmelio;

/**
 * Collects every reported path in the target's list.
 */
class CollectingListener implements EntryCallback {

  /**
   * The target's seen collection receives every path, regardless of revision.
   */
  final CollectedPaths target;

  CollectingListener(CollectedPaths qb) {
    this.target = qb;
  }

  @Override
  public void process(RepositoryPath path, Item entry, boolean isRevision) {
    target.seen.add(path);
  }
}
