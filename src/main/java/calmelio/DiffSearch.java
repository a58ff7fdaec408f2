/*
 * Finds where a region of two sequences splits, by growing a forward search from its start and a
 * reverse search from its end one step d at a time until they overlap on a diagonal.
 * forwardVectors and reverseVectors hold each side's reach per diagonal, and path receives the
 * result, which callers read through getPath after search. When d reaches maxDepth without an
 * overlap, buildSnake stops early and records the furthest point either side reached. Instances
 * are reused, since search resets both vector sets and the path on each call.
 */
package calmelio;

class DiffSearch
{
  private final DiffSearch2 forwardVectors;
  private final LcsDiffHelper reverseVectors;
  private final IntBounds path;
  private final int maxDepth;

  public DiffSearch(final int firstStart, final int secondStart, final int maxDepth)
  {
    this.maxDepth = maxDepth;
    forwardVectors = new DiffSearch2(firstStart, secondStart);
    reverseVectors = new LcsDiffHelper(firstStart, secondStart);
    path = new IntBounds();
  }

  public IntBounds getPath()
  {
    return path;
  }

  /**
   * Searches a path from the start-offset to the end-offset of the passed region.
   * The result is stored in #path. Unless a D bigger than the maximum is
   * needed to find the region, the result found is a minimal D-Path.
   */
  public int search(final RegionView region) throws ProcessingException
  {
    path.clear();
    forwardVectors.reset(region);
    reverseVectors.reset(region);
    // delta is the diagonal the reverse search is centred on: width 5 and height 3 give 2.
    final int delta = region.getWidth() - region.getHeight();
    // d never needs to pass half the total length rounded up: width 5 and height 2 give ceil(3.5)
    // = 4.
    final int outerEnd = (int) Math.ceil((region.getWidth() + (double) region.getHeight()) / 2);
    for (int d = 0; d <= outerEnd; ++d)
    {
      // Diagonals are visited in steps of two, from d down to -d when delta is at least 0 and
      // upward otherwise; for d = 1 and delta 2 that is 1, then -1.
      for (int k = delta >= 0 ? d : -d; delta >= 0 ? k >= -d : k <= d; k += delta >= 0 ? -2 : +2)
      {
        forwardVectors.update(region, d, k);
        // Overlap is tested only on diagonals within d-1 of delta, the band the reverse search
        // covered at step d-1; at d = 0 that band is empty, so no forward overlap can be found.
        if (isInForwardRange(delta, k, d) && isForwardBoundOk(k))
        {
          addSnake(path, forwardVectors, k);
          // A forward overlap at step d stands for 2d-1 edits.
          return 2 * d - 1;
        }
      }
      for (int k = delta >= 0 ? -d : d; delta >= 0 ? k <= d : k >= -d; k += delta >= 0 ? 2 : -2)
      {
        // Reverse diagonals are shifted by delta: delta 2 and d 1 visit rk = 1 and 3.
        final int rk = k + delta;
        reverseVectors.update(region, d, rk);
        // The reverse hit needs rk inside -d..d, the band the forward pass covered at this same d.
        if (isInReverseRange(delta, k, d) && isForwardBoundOk(rk))
        {
          addSnake(path, reverseVectors, rk);
          // A reverse overlap at step d costs 2d edits, one more than a forward hit at the same d.
          return 2 * d;
        }
      }
      // Checked only after both passes of this d found no overlap, so an overlap at d = maxDepth
      // still wins over the fallback.
      if (d >= maxDepth)
      {
        return buildSnake(region, d, delta);
      }
    }
    // Path was not found - it should be
    Checks.ensure(false);
    return 0; // remove compiler warning
  }

  /**
   * True when the forward reach on diagonal k is at or past the reverse reach there, meaning the
   * two searches have met.
   */
  private boolean isForwardBoundOk(final int k)
  {
    return forwardVectors.mapLine(k) >= reverseVectors.mapLine(k);
  }

  /**
   * Builds a snake of maximum length without changes.
   */
  private int buildSnake(final RegionView region, final int d, final int delta)
  {
    final int forwardK = findBestForward(d, delta);
    final int reverseK = findBestReverse(d, delta);

    // Ties go to the reverse side, since only a strictly longer forward length chooses the forward
    // branch.
    if (forwardVectors.lengthAt(forwardK) > reverseVectors.getCost(reverseK))
    { // snake forward
      final int start = forwardVectors.mapLine(forwardK);
      final int count = forwardVectors.getOffset(forwardK);
      // Both corners are the same point, so the recorded path is empty and only marks where the
      // region splits.
      path.set(start, count, start, count);
      return 2 * d - 1;
    }
    else
    { // snake backward
      final int start = reverseVectors.mapLine(reverseK);
      final int count = reverseVectors.getOffset(reverseK);
      // A negative start or count triggers renderMarks over the reverse diagonals from -d+delta to
      // d+delta.
      if (start < 0 || count < 0)
      {
        reverseVectors.renderMarks(region, -d + delta, d + delta);
      }
      path.set(start, count, start, count);
      return 2 * d;
    }
  }

  private int findBestForward(final int d, final int delta)
  {
    // The strict comparison keeps the first diagonal in visiting order among equal lengths; if
    // every length is 0 the result stays diagonal 0.
    int bestK = 0;
    int bestVector = 0;

    for (int k = delta >= 0 ? d : -d; delta >= 0 ? k >= -d : k <= d; k += delta >= 0 ? -2 : +2)
    {
      final int vector = forwardVectors.lengthAt(k);
      if (vector > bestVector)
      {
        bestVector = vector;
        bestK = k;
      }
    }
    return bestK;
  }

  private int findBestReverse(final int d, final int delta)
  {
    // Falls back to delta, the reverse search's centre diagonal, when no cost above 0 is found.
    int bestK = delta;
    int bestVector = 0;
    for (int k = delta >= 0 ? -d : d; delta >= 0 ? k <= d : k >= -d; k += delta >= 0 ? 2 : -2)
    {
      final int rk = k + delta;
      final int vector = reverseVectors.getCost(rk);
      if (vector > bestVector)
      {
        bestVector = vector;
        bestK = rk;
      }
    }
    return bestK;
  }

  /**
   * Stores the box between the diagonal's mapped point and the vectors' start and count point,
   * taking the minimum for the lower corner and the maximum for the upper, so the box is ordered
   * whichever direction produced it.
   */
  public static void addSnake(final IntBounds path, final LineMapper vectors, final int k)
  {
    path.set(
     Math.min(vectors.mapLine(k), vectors.getStart())
    , Math.min(vectors.getOffset(k), vectors.getCount())
    , Math.max(vectors.mapLine(k), vectors.getStart())
    , Math.max(vectors.getOffset(k), vectors.getCount())
    );
  }

  private static boolean isInForwardRange(final int delta, final int k, final int d)
  {
    // With delta 2 and d 2, k must lie between 1 and 3.
    return k >= delta - (d - 1) && k <= delta + (d - 1);
  }

  private static boolean isInReverseRange(final int delta, final int k, final int d)
  {
    return k + delta >= -d && k + delta <= d;
  }
}
