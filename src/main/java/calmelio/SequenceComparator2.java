/*
 * Adapts two diff computers over one line sequence into a grid that answers whether forward index
 * i and backward index j carry the same id, and maps indices in each direction. Each computer
 * compares against the other before its indices and counts are read, and the constructor keeps
 * that order.
 */
package calmelio;

public class SequenceComparator2 implements IntRange, IntIndexMapper {
  private final LineSequence2 sequence;
  private final CancellableAction cancelCheck;
  private final LineDiffComputer forward;
  private final LineDiffComputer backward;
  private final int[] forwardIds;
  private final int[] backwardIds;
  private final int forwardCount;
  private final int backwardCount;

  public SequenceComparator2(
    final LineSequence2 sequence,
    final Selectable settings,
    final CancellableAction cancelCheck
  ) {
    this.sequence = sequence;
    this.cancelCheck = cancelCheck;

    forward = new ColumnWidthState(this.sequence);
    backward = new RightHashesDiffComputer(this.sequence);

    forward.compare(backward, settings);
    backward.compare(forward, settings);

    forwardIds = forward.getSourceIndices();
    forwardCount = forward.getCount();

    backwardIds = backward.getSourceIndices();
    backwardCount = backward.getCount();
  }

  @Override
  public int getWidth() {
    return forwardCount;
  }

  @Override
  public int getHeight() {
    return backwardCount;
  }

  /**
   * Checks for cancellation on every call, rethrowing a cancel as ProcessingException, then
   * compares the two id arrays; i must be below getWidth and j below getHeight.
   */
  @Override
  public boolean isPresent(final int i, final int j) throws ProcessingException {
    try {
      cancelCheck.run();
    } catch (CancelledException e) {
      throw new ProcessingException(e);
    }

    return forwardIds[i] == backwardIds[j];
  }

  @Override
  public int mapForward(final int i) {
    return forward.getTargetIndex(i);
  }

  @Override
  public int mapBackward(final int i) {
    return backward.getTargetIndex(i);
  }

  @Override
  public int getMinIndex() {
    return sequence.getWidth();
  }

  @Override
  public int getMaxIndex() {
    return sequence.getHeight();
  }
}
