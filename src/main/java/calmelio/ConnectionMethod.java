package calmelio;

/**
 * An "SSHRepository" entry of an older repositories file. It is read only and turned into an
 * SSH 1 external connection.
 */
public final class ConnectionMethod
  extends ValueSource
{
  private final PreferenceStore settings;
  private String user;
  private String host;
  private String path;
  private Integer port;

  public ConnectionMethod(PreferenceStore settings)
  {
    this.settings = settings;
  }

  @Override
  public TreeNode2 get()
  {
    ExternalConnectionMethod x = new ExternalConnectionMethod(settings);
    x.setSshType(SshType.SSH1);
    x.setUser(user);
    x.setHost(host);
    x.setPath(path);
    x.setPort(port);
    return x;
  }

  @Override
  public void handleRequest(SettingsWriter writer) {}

  @Override
  public void handleResponse(PreferenceAccess source)
    throws PreferenceException
  {
    user = StringUtil.trimToNull(source.getString("user", null));
    host = StringUtil.trimToNull(source.getString("host", null));
    port = source.getInteger("port", null);
    path = StringUtil.trimToNull(source.getString("path", null));
  }
}
