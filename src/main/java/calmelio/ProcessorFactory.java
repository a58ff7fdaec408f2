/*
 * Supplies a new ChangeSetList as the Persistable on each get call.
 */
package calmelio;

final class ProcessorFactory implements ThrowingSupplier {

  @Override
  public Persistable get()
  {
    return new ChangeSetList();
  }
}
