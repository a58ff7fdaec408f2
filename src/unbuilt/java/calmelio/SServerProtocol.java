package calmelio;

/**
 * Connection type for the "sserver" protocol, with a password kept in a lazily created credential
 * store.
 */
public final class SServerProtocol extends Item
{
  private SettingsStore credentials;

  public SServerProtocol(PreferenceStore preferences)
  {
    super(preferences);
  }

  @Override
  public CvsConnection openSession(ConnectionSettings details, StreamFilter2 filter,
                                          SelectionHandler5 repository,
                                          ConnectionCallback sink)
        throws BaseException
  {
    // An absent password becomes an empty string. Cancelling the password prompt becomes
    // OperationCancelledException.
    int timeout = details.getConnectionTimeoutMillis();
    String password;
    try
    {
      password = StringUtil.nullToEmpty(getCredentials().readValue(new CommandProvider(repository)));
    }
    catch (PasswordStoreCancelledException ex)
    {
      throw new OperationCancelledException();
    }

    SServerConnection connection;
    connection = new SServerConnection(getHost(), password, getUser(), getPort(),
                                                              getRepositoryPath(), timeout);

    connection.setFilter(filter);
    return connection;
  }

  @Override
  public ServerType getType()
  {
    return ServerType.SSERVER;
  }

  @Override
  protected String getProtocolName()
  {
    return "sserver";
  }

  /**
   * Creates the store on first use. loadCredentials replaces it.
   */
  public SettingsStore getCredentials()
  {
    if (credentials == null)
    {
      credentials = getPasswordStore().create();
    }
    return credentials;
  }

  @Override
  public void storeCredentials(PreferenceSink store) throws PreferenceException
  {
    super.storeCredentials(store);
    // Saves the field directly, which may still be null if getCredentials was never called.
    getPasswordStore().save(store, "password", credentials);
  }

  @Override
  public void loadCredentials(PreferenceAccess source) throws PreferenceException
  {
    super.loadCredentials(source);
    credentials = getPasswordStore().load(source, "password");
  }
}
