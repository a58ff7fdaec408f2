package calmelio;

/**
 * Vector (of integers) that is represented as an array and that represents
 * a single diagonal.
 *
 */
class DiagonalVector
{
  private final int[] values;
  private final int radius;
  private int center;

  public DiagonalVector(int numLines)
  {
    this.radius = numLines;
    values = new int[2 * numLines + 1];
  }

  public void setValue(int index, int count)
  {
    Checks.ensure((-radius + center) <= index
             && index <= (radius + center));
    values[-center + index + radius] = count;
  }

  public int getValue(int k)
  {
    Checks.ensure((-radius + center) <= k
             && k <= (radius + center));
    int i = values[-center + k + radius];
    // MAX_VALUE marks a slot that was never set, and reading one fails the check.
    Checks.ensure(i != Integer.MAX_VALUE);
    return i;
  }

  /**
   * Moving the center moves the index window but keeps the stored slots.
   */
  public void setCenter(int k)
  {
    this.center = k;
  }
}
