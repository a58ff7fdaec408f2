/*
 * Records one line insertion or deletion at an index of a line list, so that it can be applied,
 * reverted and matched against its opposite edit. Apply and revert choose opposite operations by
 * the insert flag, and each change is reported to the root with the added or removed line and this
 * edit.
 */
package calmelio;

/**
 * Line based edit definitions.
 */
public final class LineEdit {

  public LineEdit(DocumentElement line, int index, BinaryTreeList lines, boolean insert) {
    Preconditions.checkNotNull(line);
    Preconditions.checkTrue(index >= 0);
    Preconditions.checkNotNull(lines);
    this.line = line;
    this.index = index;
    this.lines = lines;
    this.insert = insert;
  }

  /**
   * {@inheritDoc}
   * @see Object#toString()
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(insert ? "insert: " : "delete: ");
    builder.append("index = ").append(index);
    builder.append(", line = ").append(DebugUtils.dump(line));
    return builder.toString();
  }

  public void apply(TextBlockRoot root) {
    if (insert) {
      insertLine(root);
    } else {
      deleteLine(root);
    }
  }

  public void revert(TextBlockRoot root) {
    if (insert) {
      deleteLine(root);
    } else {
      insertLine(root);
    }
  }

  public boolean isInverseOf(final LineEdit other) {
    Preconditions.checkNotNull(other);
    // An inverse edit is the opposite kind at the same index with the very same line object,
    // compared by reference.
    return insert == (!other.insert) && index == other.index && line == other.line;
  }

  public boolean hasDifferentIndex(LineEdit other) {
    return index != other.index;
  }

  private void insertLine(final TextBlockRoot root) {
    lines.insert(line, index);
    root.changed(line, null, this);
  }

  private void deleteLine(final TextBlockRoot root) {
    // Deleting a line that is not in the list fails the precondition before the root is told.
    Preconditions.checkTrue(lines.remove(line));
    root.changed(null, line, this);
  }

  private final boolean insert;
  private final DocumentElement line;
  private final int index;
  private final BinaryTreeList lines;
}
