/*
 * Maps each index to itself in both directions; the minimum index is the range's width and the
 * maximum its height, both read once at construction.
 */
package calmelio;

/**
 * Identity mapping whose bounds are taken from the given range.
 */
public class PassThroughMapping implements IntIndexMapper {
  private final int minValue;
  private final int maxValue;

  public PassThroughMapping(final IntRange srcRange) {
    minValue = srcRange.getWidth();
    maxValue = srcRange.getHeight();
  }

  @Override
  public int mapForward(final int srcIndex) {
    return srcIndex;
  }

  @Override
  public int mapBackward(final int destIndex) {
    return destIndex;
  }

  @Override
  public int getMinIndex() {
    return minValue;
  }

  @Override
  public int getMaxIndex() {
    return maxValue;
  }
}
