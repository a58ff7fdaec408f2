/*
 * Pserver connection method built on TreeNode2. createRequest reads the password from the password
 * store, builds a PServerConnection from the host, password, port, user, path and configured
 * timeout, connects it through the stream filter and returns it. handleRequest and handleResponse
 * save and load the password under the "password" key after the base settings.
 */
package calmelio;

/**
 * Pserver connection method.
 */
public final class PServerMethod extends TreeNode2 {

  private SettingsStore password;

  
  public PServerMethod(PreferenceStore preferenceStore) {
    super(preferenceStore);
  }


  @Override
  public CvsConnection createRequest(ConnectionSettings settings,
      StreamFilter2 streamFilter2,
      SelectionHandler5 handle,
      TransportFactory logger) throws BaseException {
    CvsConnection result;
    int connectionTimeoutMillis;
    String passwd;

    connectionTimeoutMillis = settings.getConnectionTimeoutMillis();
    try {
      passwd = getPasswordStore().readValue(new CommandProvider(handle));
    }
    catch (PasswordStoreCancelledException ignored) {
      // A cancelled password prompt becomes AuthCancelledException, so callers see an
      // authentication cancel rather than a store error.
      throw new AuthCancelledException();
    }
    result = new PServerConnection(getHost(), passwd, getPort(),
        getUser(), getPath(), connectionTimeoutMillis, logger);
    result.connect(streamFilter2);
    return result;
  }


  @Override
  public ServerType getRepositoryRoot() {
    return ServerType.PSERVER;
  }


  @Override
  protected String getProtocol() {
    return "pserver";
  }

  public SettingsStore getPasswordStore() {
    // The store is fetched from the owner's default only on first use; a value loaded by
    // handleResponse is kept instead.
    if (password == null) {
      password = getOwner().getDefault();
    }
    return password;
  }

  @Override
  public void handleRequest(SettingsWriter target) throws PreferenceException {
    super.handleRequest(target);
    getOwner().save(target, "password", password);
  }

  @Override
  public void handleResponse(PreferenceAccess source) throws PreferenceException {
    super.handleResponse(source);
    password = getOwner().load(source, "password");
  }
}
