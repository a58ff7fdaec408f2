package calmelio;

/**
 * Implements the computation of the edit path and diagonal trace of a 2-way
 * difference using the Longest Common Subsequence algorithm.
 */
final class LcsDiffHelper extends LineMapper {

  /**
   * Stores the largest line index of the first diff file.
   */
  private int lengthA;
  /**
   * Stores the largest line index of the second diff file.
   */
  private int lengthB;
  /**
   * Stores the size difference between the two compared files (center of the
   * diagonal).
   */
  private int diagonal;

  /**
   * Creates a new differentiator instance for LCS computation.
   * @param aLength the length of the first file.
   * @param bLength the length of the second file.
   */
  public LcsDiffHelper(int aLength, int bLength) {
    super(new DiagonalVector(aLength + bLength));
  }

  /**
   * Get the traced start x position for this offset.
   *
   * @param diag     The diagonal to use.
   * @param offset   The current offset.
   * @param distance The current edit distance.
   * @return the start x position taken from the neighbouring diagonal.
   */
  @Override
  protected int computeStart(DiagonalVector diag, int offset, int distance) {
    // Takes the neighbouring diagonal that reached further. At the outer edges, where offset minus
    // centre equals plus or minus the distance, only one neighbour exists.
    if ((offset - diagonal == distance) ||
        (offset - diagonal != - distance &&
        diag.getValue(offset + 1) > diag.getValue(offset - 1))
        ) {
      return diag.getValue(offset - 1);
    }
    return diag.getValue(offset + 1) - 1;
  }

  /**
   * Get the traced end x position for this offset by following equal lines
   * backwards.
   *
   * @param matrix  The difference matrix to use.
   * @param offset  The current offset.
   * @param distance The current edit distance.
   * @return The minimal x value reached for this offset and distance.
   */
  @Override
  protected int computeEnd(IntRange matrix, int offset, int distance)
        throws ProcessingException {
    // Walks back along the diagonal while the matrix reports equal lines, stopping at index 0 on
    // either axis.
    while (offset > 0 && distance > 0 &&
        matrix.isPresent(offset, distance)) {
      --offset;
      --distance;
    }
    return offset;
  }

  @Override
  protected final void initialize(IntRange range, DiagonalVector helper) {
    lengthA = range.getWidth();
    lengthB = range.getHeight();
    // The centre diagonal is the size difference. Example: 10 and 7 lines give centre 3, seeded
    // with x = 10 at diagonal 2.
    diagonal = lengthA - lengthB;
    helper.setCenter(diagonal);
    helper.setValue(diagonal - 1, lengthA);
  }

  /**
   * Computes the cost for the given line of the first file.
   * 
   * @param aLine the line in the first file.
   * @return the remaining line counts of both files after the given line.
   */
  public int getCost(int aLine) {
    // Example: lengthA 10 and lengthB 7, with a line mapped to 4 at offset 3, costs (10-4)+(7-3) =
    // 10.
    return lengthA - mapLine(aLine) + lengthB - getOffset(aLine);
  }
}
