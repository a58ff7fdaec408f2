package calmelio;

/**
 * Two-dimensional mapping of integer values.
 */
public interface IntRange {
  int getWidth();

  int getHeight();

  /**
   * May throw RangeException, for example for coordinates outside the width and height.
   */
  boolean isPresent(int x, int y) throws RangeException;
}
