/*
 * Factory whose create method returns a new HostKey on every call.
 */
package calmelio;

class DiffSessionFactory implements CreatorFactory {

  DiffSessionFactory(RepositoryTypeRegistry context) {
    this.context = context;
  }

  @Override
  public Persistable create() {
    return new HostKey();
  }

  final RepositoryTypeRegistry context;

}
