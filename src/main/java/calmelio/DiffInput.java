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
  private final EntryList textA;

  /**
   * Text of the right source.
   */
  private final EntryList textB;

  /**
   * Initializes this instance.
   */
  public DiffInput(
      int[] match1, int[] match2,
      EntryList text1, EntryList text2,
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
  public LineSequence2 createView(CancellableAction tracker) {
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
  public String getShortLabel(int line) {
    // The valid index range is set by the entry list.
    return textA.getName(line);
  }

  @Override
  public String getLongLabel(int line) {
    return textB.getName(line);
  }

  public EntryList getTextA() {
    return textA;
  }

  public EntryList getTextB() {
    return textB;
  }
}
