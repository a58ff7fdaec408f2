package calmelio;

/**
 * Adapts two match arrays and their texts into a view source; width is the left length, height the
 * right.
 */
final class DiffInput implements ContentBuilder {
  /**
   * Match data of the left side.
   */
  private final int[] sequenceA;

  /**
   * Match data of the right side.
   */
  private final int[] sequenceB;

  /**
   * Text of the left source.
   */
  private final TextLines textA;

  /**
   * Text of the right source.
   */
  private final TextLines textB;

  /**
   * Initializes this instance.
   */
  public DiffInput(
      int[] match1, int[] match2,
      TextLines text1, TextLines text2,
      boolean optimize) {
    // The optimize flag is accepted but never stored.
    DebugUtils.noOp();
    this.sequenceA = match1;
    this.sequenceB = match2;
    this.textA = text1;
    this.textB = text2;
  }

  /**
   * Creates a new view using this content.
   */
  @Override
  public LineSequence2 createView(ViewTracker tracker) {
    // A new view is created on each call; the arrays and texts are shared, not copied.
    return new IntSequencePair(
      sequenceA, sequenceB, textA, textB, tracker);
  }

  @Override
  public int getWidth() {
    return sequenceA.length;
  }

  @Override
  public int getHeight() {
    return sequenceB.length;
  }

  @Override
  public String getLeftLine(int line) {
    // The valid index range is set by TextLines.
    return textA.getLine(line);
  }

  @Override
  public String getRightLine(int line) {
    return textB.getLine(line);
  }

  public TextLines getTextA() {
    return textA;
  }

  public TextLines getTextB() {
    return textB;
  }
}
