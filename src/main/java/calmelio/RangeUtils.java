package calmelio;

public final class RangeUtils {
  /** The int form of {@link #inRange(long, long, long)}. */
  public static boolean isWithin(int min, int value, int max) {
    return inRange(min, value, max);
  }

  /**
   * Both bounds are inclusive. The result is false whenever min exceeds max.
   */
  public static boolean inRange(long min, long value, long max) {
    return min <= value && value <= max;
  }

  public static boolean inRangeDouble(double min, double value, double max) {
    return min <= value && value <= max;
  }

  /**
   * Returns min when val is below it and max when val is above it.
   */
  public static int clamp(int min, int val, int max) {
    if (val < min) {
      return min;
    }
    else if (val > max) {
      return max;
    }
    return val;
  }

  public static double clampDouble(double min, double val, double max) {
    if (val < min) {
      return min;
    }
    else if (val > max) {
      return max;
    }
    return val;
  }

  /**
   * Computes the length of the intersection of the two
   * half-open ranges [from1, to1[ and [from2, to2[.
   */
  public static int overlapLength(int from1, int to1, int from2, int to2) {
    // Both ranges must be non-empty. Disjoint ranges give 0, e.g. [2,5[ and [4,9[ overlap by 1.
    Preconditions.checkTrue(to1 > from1);
    Preconditions.checkTrue(to2 > from2);
    int from = Math.max(from1, from2);
    int to = Math.min(to1, to2);
    return Math.max(0, to - from);
  }
}
