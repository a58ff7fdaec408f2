package calmelio;

/**
 * A pair of diff sources.
 */
public final class DiffSourcePair implements DualSource {
  /**
   * First source.
   */
  private final DocumentElement first;

  /**
   * Second source.
   */
  private final DocumentElement second;

  /**
   * Initializes the pair with given sources.
   */
  public DiffSourcePair(DocumentElement f, DocumentElement s) {
    // Neither source may be null; the order of the two arguments decides first and second.
    first = Preconditions.checkNotNull(f);
    second = Preconditions.checkNotNull(s);
  }

  @Override
  public DocumentElement getFirst() {
    return first;
  }

  @Override
  public DocumentElement getSecond() {
    return second;
  }
}
