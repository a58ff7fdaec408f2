/*
 * Supplies a new UpdateCheckSettings instance on each get call.
 */
package calmelio;

final class DefaultProvider implements ThrowingSupplier {
  @Override
  public Persistable get() {
    return new UpdateCheckSettings();
  }
}
