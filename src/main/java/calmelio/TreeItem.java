package calmelio;

import java.io.File;

/**
 * A file row of the change report: one file comparison, kept in the directory node it belongs to.
 * Its label is the file's name and its value that node, whose path the "Relative Directory"
 * column shows.
 */
final class TreeItem implements ViewListener {

  private final Directory parent;
  private final FileComparison comparison;

  TreeItem(Directory parent, FileComparison comparison) {
    this.parent = Checks.checkNotNull(parent);
    this.comparison = Checks.checkNotNull(comparison);
  }

  public Directory getParent() {
    return parent;
  }

  public FileComparison getComparison() {
    return comparison;
  }

  @Override
  public String getLabel() {
    // This is only the last name of the path. The directory shows through the value.
    return new File(comparison.getPath()).getName();
  }

  @Override
  public Object getValue() {
    // The value is the directory node, not its path text. The column reads the path from it.
    return parent;
  }
}
