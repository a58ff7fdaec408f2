package calmelio;

/**
 * Creates PlainSortKey objects.
 */
final class OtherProviderFactory implements CreatorFactory {
  /**
   * Return new instance.
   */
  @Override
  public Persistable create() {
    // Each call returns a new key.
    return new PlainSortKey();
  }
}
