package calmelio;

/**
 * Two line ranges whose lines are looked up in the given labels.
 */
final class LineRange3 {

  private final IndexedLabels labels;
  private final int start;
  private final int count;
  private final int otherStart;
  private final int otherCount;

  /**
   * Construct a new instance that allows access to the given range.
   *
   * @param range line numbers to return from the labels
   */
  public LineRange3(IndexedLabels labels, RowColRange range) {
    this.labels = labels;
    this.start = range.getLeft();
    // Bounds are inclusive: left 3, right 5 gives a count of 3.
    this.count = range.getRight() - range.getLeft() + 1;
    this.otherStart = range.getTop();
    this.otherCount = range.getBottom() - range.getTop() + 1;
  }

  public int getCount() {
    return count;
  }

  public int getOtherCount() {
    return otherCount;
  }

  public String getLine(int i) {
    // The index is relative to the range start; short labels here, long labels on the other side.
    return labels.getShortLabel(start + i);
  }

  public String getOtherLine(int i) {
    return labels.getLongLabel(otherStart + i);
  }

}
