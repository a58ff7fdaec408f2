/*
 * Opens SSH-backed CVS connections, reusing one cached session provider while the connection
 * parameters stay the same. It also persists a private key file path beside the inherited
 * fingerprint setting. createTask reads the password through the method's password store and
 * builds a request spec from host, user, port, timeouts, key preferences and progress. It replaces
 * the cached provider when the spec no longer matches, then connects a new CVS connection over it.
 */
package calmelio;

public final class PrivateKeyAuthProvider extends FingerprintSetting {

  /**
   * Returns the given provider, or a new default one when it is null.
   */
  public static PrivateKeyAuthProvider orDefault(PrivateKeyAuthProvider provider) {
    if (provider != null) {
      return provider;
    }
    return new PrivateKeyAuthProvider();
  }

  private String keyFile;
  private SshSessionProvider connection;

  public PrivateKeyAuthProvider() {
  }

  public CvsConnection createTask(ExternalConnectionMethod method, ConnectionSettings settings, StreamFilter2 filter, SelectionHandler5 session, TransportFactory progress) throws BaseException {
    Integer timeoutMillis = settings.getSshDelayedCloseTimeoutMillis();
    String password;
    try {
      password = StringUtil.nullToEmpty(method.getPassword().readValue(new CommandProvider(session)));
    } catch (PasswordStoreCancelledException e) {
      throw new AuthCancelledException();
    }
    RequestSpec config = new RequestSpec(method.getHost(), method.getUser(), method.getPort(), settings.getConnectionTimeoutMillis(), password, method.getSshType(), method.getPreferredPublicKey(), timeoutMillis, progress);
    // A provider built for other parameters is released and cleared, so the next step builds one
    // for the current spec.
    if (connection != null && !connection.getConfig().matches(config)) {
      SshSessionProvider.release(connection);
      connection = null;
    }
    if (connection == null) {
      connection = createConnection(config, session);
    }
    CvsConnection connection1 = new CvsSshConnection(connection);
    connection1.connect(filter);
    return connection1;
  }

  public String getKeyFile() {
    return keyFile;
  }

  public void setKeyFile(String keyFile) {
    this.keyFile = keyFile;
  }

  private SshSessionProvider createConnection(RequestSpec config, SelectionHandler5 session) {
    CommitChecker checker = new CommitChecker(this, session);
    // The key is resolved from the spec's tag and the configured key file; the commit checker
    // wraps this provider and the session.
    return new SshSessionProvider(config, checker, KeyResolver.resolve(config.getTag(), keyFile));
  }

  public void handleRequest(SettingsWriter writer) throws PreferenceException {
    super.handleRequest(writer);
    writer.putString("privateKeyFile", keyFile);
  }

  public void handleResponse(PreferenceAccess preferences) throws PreferenceException {
    super.handleResponse(preferences);
    keyFile = preferences.getString("privateKeyFile", (String)null);
  }
}
