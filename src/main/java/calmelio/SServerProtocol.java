/*
 * Connection settings node for the sserver protocol. createRequest reads a password from the
 * credential store, builds an SserverConnection from user, host, port, path and timeout, and
 * connects it. The credential store is saved under the key password on handleRequest and reloaded
 * from that key on handleResponse.
 */
package calmelio;

public final class SServerProtocol extends TreeNode2
{
  private SettingsStore credentials;

  public SServerProtocol(PreferenceStore preferences)
  {
    super(preferences);
  }

  @Override
  public CvsConnection createRequest(ConnectionSettings details, StreamFilter2 filter,
                                          SelectionHandler5 repository,
                                          TransportFactory sink)
        throws BaseException
  {
    int timeout = details.getConnectionTimeoutMillis();
    String password;
    try
    {
      // A missing password becomes an empty string, and cancelling the prompt surfaces as
      // AuthCancelledException.
      password = StringUtil.nullToEmpty(getCredentials().readValue(new CommandProvider(repository)));
    }
    catch (PasswordStoreCancelledException ex)
    {
      throw new AuthCancelledException();
    }

    SserverConnection connection;
    connection = new SserverConnection(getUser(), password, getHost(), getPort(), getPath(), timeout);

    connection.connect(filter);
    return connection;
  }

  @Override
  public ServerType getRepositoryRoot()
  {
    return ServerType.SSERVER;
  }

  @Override
  protected String getProtocol()
  {
    return "sserver";
  }

  /**
   * Creates the store on first use. handleResponse replaces it.
   */
  public SettingsStore getCredentials()
  {
    if (credentials == null)
    {
      credentials = getOwner().getDefault();
    }
    return credentials;
  }

  @Override
  public void handleRequest(SettingsWriter store) throws PreferenceException
  {
    super.handleRequest(store);
    // Saves the field directly, without the default that getCredentials would create.
    getOwner().save(store, "password", credentials);
  }

  @Override
  public void handleResponse(PreferenceAccess source) throws PreferenceException
  {
    super.handleResponse(source);
    credentials = getOwner().load(source, "password");
  }
}
