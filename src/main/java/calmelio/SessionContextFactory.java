package calmelio;

/**
 * A factory for session contexts.
 */
class SessionContextFactory implements CreatorFactory {

  /**
   * The factory of this value.
   */
  final SettingsRegistry factory;

  /**
   * Creates a new value.
   *
   * @param factory the factory
   */
  SessionContextFactory(SettingsRegistry factory) {
    // The factory is stored but create does not use it.
    this.factory = factory;
  }

  /**
   * @see CreatorFactory#create()
   */
  @Override
  public Persistable create() {
    // Returns a new context on every call.
    return new SettingsHolder2();
  }

}
