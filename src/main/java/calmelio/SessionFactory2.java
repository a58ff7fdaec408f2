/*
 * A CreatorFactory whose create returns a new AcceleratorConfig2, built on the stored MenuActions,
 * on every call.
 */
package calmelio;

final class SessionFactory2 implements CreatorFactory {

  final MenuActions connection;


  SessionFactory2(MenuActions connection) {
    this.connection = connection;
  }

  @Override
  public Persistable create() {
    return new AcceleratorConfig2(this.connection);
  }

}
