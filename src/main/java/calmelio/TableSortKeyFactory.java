package calmelio;

/**
 * Creates TableSortKey objects.
 */
final class TableSortKeyFactory implements CreatorFactory {
  /**
   * Return new instance.
   */
  @Override
  public Persistable create() {
    // Each call returns a new key.
    return new TableSortKey();
  }
}
