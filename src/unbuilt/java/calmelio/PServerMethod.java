package calmelio;

/**
 * Pserver connection method.
 */
public final class PServerMethod extends Item {

  private SettingsStore password;

  
  public PServerMethod(PreferenceStore preferenceStore) {
    super(preferenceStore);
  }


  @Override
  public CvsConnection createConnection(ConnectionSettings settings,
      StreamFilter2 streamFilter2,
      SelectionHandler5 handle,
      ConnectionLogger logger) throws BaseException {
    CvsConnection result;
    int connectionTimeoutMillis;
    String passwd;

    connectionTimeoutMillis = settings.getConnectionTimeoutMillis();
    try {
      // Reads the password through the handle. Cancelling that prompt aborts the connection with
      // ConnectionCancelledException.
      passwd = getPasswordStore().readValue(new CommandProvider(handle));
    }
    catch (PasswordStoreCancelledException ignored) {
      throw new ConnectionCancelledException();
    }
    result = new PServerConnection(getHost(), passwd, getPort(),
        getUser(), getRepositoryPath(), connectionTimeoutMillis, logger);
    result.setStreamFilter(streamFilter2);
    return result;
  }


  @Override
  public ConnectionKind getKind() {
    return ConnectionKind.PSERVER;
  }


  @Override
  protected String getName() {
    return "pserver";
  }

  /**
   * The default store is assigned lazily on first use.
   */
  public SettingsStore getPasswordStore() {
    if (password == null) {
      password = getPasswordStores().getDefault();
    }
    return password;
  }

  @Override
  public void save(SettingsWriter target) throws PreferenceException {
    super.save(target);
    // Saves the field directly, so this may be null when getPasswordStore() was never called.
    getPasswordStores().save(target, "password", password);
  }

  @Override
  public void load(PreferenceAccess source) throws PreferenceException {
    super.load(source);
    password = getPasswordStores().load(source, "password");
  }
}
