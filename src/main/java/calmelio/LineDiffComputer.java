/*
 * Collects the lines of one sequence whose occurrence count in another computer's sequence is not
 * selected by a Selectable. Subclasses supply computeCounts, which maps a sequence to an array of
 * line indices. compare builds an occurrence histogram from the other side and classifies each of
 * this side's lines by its count. It then appends the lines not skipped to the two index arrays
 * and advances count.
 */
package calmelio;

public abstract class LineDiffComputer {

  private final LineSequence2 source;
  private final int[] sourceIndices;
  private final int[] targetIndices;
  private int count;

  protected abstract int[] computeCounts(LineSequence2 lines);

  protected LineDiffComputer(LineSequence2 source) {
    this.source = source;
    sourceIndices = new int[computeCounts(source).length];
    targetIndices = new int[computeCounts(source).length];
    count = 0;
  }

  public int getCount() {
    return count;
  }

  public int[] getSourceIndices() {
    return sourceIndices;
  }

  public int getTargetIndex(int i) {
    return targetIndices[i];
  }

  public void compare(LineDiffComputer other, Selectable selectable) {
    Checks.notNull(selectable);
    int[] sourceLines = computeCounts(source);
    // The other computer's counts are computed against its own source sequence.
    int[] targetCounts = other.computeCounts(other.source);
    int[] occurrences = countOccurrences(targetCounts, source);
    byte[] flags = classify(sourceLines, occurrences, selectable);
    // For each line i that is kept, sourceIndices receives its value from computeCounts and
    // targetIndices receives i.
    for (int i = 0; i < sourceLines.length; i++) {
      if (flags[i] != 1) {
        sourceIndices[count] = sourceLines[i];
        targetIndices[count] = i;
        count++;
      }
    }
  }

  /**
   * Each value in lines must be below seq's line count; for lines {0,2,2} and three lines, the
   * result is {1,0,2}.
   */
  private static int[] countOccurrences(int[] lines, LineSequence2 seq) {
    int[] counts = new int[seq.getLineCount()];
    for (int i = 0; i < lines.length; i++) {
      counts[lines[i]]++;
    }
    return counts;
  }

  // Flags: 1 = selected by occurrence count (skipped), 2 = contained.
  private static byte[] classify(int[] lines, int[] counts, Selectable selectable) {
    byte[] flags = new byte[lines.length];
    // The Selectable is given the number of lines before any count is tested against it.
    selectable.select(lines.length);
    for (int i = 0; i < lines.length; i++) {
      int count = counts[lines[i]];
      if (selectable.isSelected(count)) {
        flags[i] = 1;
      } else if (selectable.contains(count)) {
        flags[i] = 2;
      }
    }
    return flags;
  }
}
