/*
 * Supplies a new PathFilter as the Persistable on each get call.
 */
package calmelio;

final class ExtendedFactory implements ThrowingSupplier {

  @Override
  public Persistable get()
  {
    return new PathFilter();
  }
}
