/*
 * Wraps a line segment as a map key whose equality compares lines after TextLineSequence.normalize
 * with both flags on; the hash is computed once in the constructor from the raw line, with the
 * same two flags passed to combineHash.
 */
package calmelio;

final class HashedKey
{
  private final LineSegment source;
  private final int hash;

  public HashedKey(final LineSegment source)
  {
    this.source = Preconditions.checkNotNull(source);
    this.hash = computeHash(source.getLine());
  }

  @Override
  public boolean equals(Object o)
  {
    if (o == null || o.getClass() != getClass())
      return false;

    final HashedKey other = (HashedKey) o;
    // Different hashes reject at once, so only equal hashes pay for normalizing both lines.
    if (other.hash != hash)
      return false;

    return TextLineSequence.normalize(source.getLine(), true, true).equals(TextLineSequence.normalize(other.source.getLine(), true, true));
  }

  @Override
  public int hashCode()
  {
    return hash;
  }

  /**
   * Folds each character into a running value through combineHash, starting at 0, so an empty line
   * hashes to 0.
   */
  private static int computeHash(final String s)
  {
    int hash = 0;
    for (int i = 0;i < s.length();++i)
    {
      hash = TextLineSequence.combineHash(s.charAt(i), hash, true, true);
    }
    return hash;
  }
}
