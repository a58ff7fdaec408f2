/*
 * Presents two strings as a grid of character comparisons: width and height are their lengths, and
 * isPresent compares a left char with a right char. The other two methods compare two chars within
 * one string. setSequences must be called first, and each comparison runs the monitor, turning
 * cancellation into ProcessingException.
 */
package calmelio;

public final class TextSequencePair implements IntRange, RangeChecker {
  private String left;
  private String right;
  private CancellableAction monitor;

  public int getWidth() {
    return left.length();
  }

  public int getHeight() {
    return right.length();
  }

  public boolean isPresent(int leftIndex, int rightIndex) throws ProcessingException {
    checkCancelled();
    return left.charAt(leftIndex) == right.charAt(rightIndex);
  }

  public boolean containsRange(int leftIndex, int rightIndex) throws ProcessingException {
    checkCancelled();
    // Both indexes read from left here, and from right in overlapsRange.
    return left.charAt(leftIndex) == left.charAt(rightIndex);
  }

  public boolean overlapsRange(int leftIndex, int rightIndex) throws ProcessingException {
    checkCancelled();
    return right.charAt(leftIndex) == right.charAt(rightIndex);
  }

  public void setSequences(String left, String right, CancellableAction monitor) {
    this.left = left;
    this.right = right;
    this.monitor = monitor;
  }

  private void checkCancelled() throws ProcessingException {
    try {
      monitor.run();
    } catch (CancelledException e) {
      throw new ProcessingException(e);
    }
  }
}
