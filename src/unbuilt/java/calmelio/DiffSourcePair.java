package calmelio;

/**
 * A pair of diff sources.
 */
public final class DiffSourcePair implements DualSource {
  /**
   * First source.
   */
  private final DiffSource first;

  /**
   * Second source.
   */
  private final DiffSource second;

  /**
   * Initializes the pair with given sources.
   */
  public DiffSourcePair(DiffSource f, DiffSource s) {
    // Neither source may be null; the order of the two arguments decides first and second.
    first = (DiffSource) Preconditions.checkNotNull(f);
    second = (DiffSource) Preconditions.checkNotNull(s);
  }

  @Override
  public DiffSource getFirst() {
    return first;
  }

  @Override
  public DiffSource getSecond() {
    return second;
  }
}
