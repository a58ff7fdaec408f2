package calmelio;

/**
 * Creates new ChangeS instances.
 */
final class FactorySupplier implements CreatorFactory {

  @Override
  public FileEntry create() {
    // Each call returns a new instance.
    return new ChangeS();
  }
}
