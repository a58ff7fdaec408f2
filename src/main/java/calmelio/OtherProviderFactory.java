package calmelio;

/**
 * Creates ColumnWidthState2 objects.
 */
final class OtherProviderFactory implements CreatorFactory {
  /**
   * Return new instance.
   */
  @Override
  public Persistable create() {
    // Each call returns a new column width.
    return new ColumnWidthState2();
  }
}
