package calmelio;

/**
 * Two-dimensional mapping of integer values.
 */
public interface IntRange {
  int getWidth();

  int getHeight();

  /**
   * May throw ProcessingException, for example for coordinates outside the width and height.
   */
  boolean isPresent(int x, int y) throws ProcessingException;
}
