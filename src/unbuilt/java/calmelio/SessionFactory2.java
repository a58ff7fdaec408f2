package calmelio;

final class SessionFactory2 implements CreatorFactory {

  final Connection connection;


  SessionFactory2(Connection connection) {
    this.connection = connection;
  }

  @Override
  public Persistable create() {
    // Each call returns a new config bound to the stored connection.
    return new AcceleratorConfig2(this.connection);
  }

}
