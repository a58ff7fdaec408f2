/*
 * Holds a non-null source name and target name, printed as "from -> to", for example "a.txt ->
 * b.txt".
 */
package calmelio;

/** Name pair. */
public final class NamePair {

  public NamePair(final String from, final String to) {
    Preconditions.checkNotNull(from);
    Preconditions.checkNotNull(to);
    this.from = from;
    this.to = to;
  }

  /**
   * {@inheritDoc}
   * @see Object#toString()
   */
  @Override
  public String toString() {
    return from + " -> " + to;
  }

  public String getFrom() {
    return from;
  }

  public String getTo() {
    return to;
  }

  private final String from;
  private final String to;
}
