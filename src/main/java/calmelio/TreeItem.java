package calmelio;

/**
 * A file row of the change report: one file comparison, kept in the directory node it belongs to.
 */
final class TreeItem {

  private final Directory parent;
  private final FileComparison comparison;

  TreeItem(Directory parent, FileComparison comparison) {
    this.parent = (Directory) Checks.checkNotNull(parent);
    this.comparison = (FileComparison) Checks.checkNotNull(comparison);
  }

  public Directory getParent() {
    return parent;
  }

  public FileComparison getComparison() {
    return comparison;
  }
}
