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
    // The factory is stored but createContext does not use it.
    this.factory = factory;
  }

  /**
   * @see CreatorFactory#createContext()
   */
  @Override
  public Persistable createContext() {
    // Returns a new context on every call.
    return new DefaultPersistable();
  }

}
