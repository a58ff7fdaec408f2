/*
 * Loads user, host, path and port from preferences in handleResponse and turns them into a new
 * ExternalConnectionMethod on each get; handleRequest adds nothing to the writer.
 */
package calmelio;

public final class ConnectionParams
  extends ValueSource
{
  private final PreferenceStore settings;
  private String user;
  private String host;
  private String path;
  private Integer port;
  
  public ConnectionParams(PreferenceStore settings)
  {
    this.settings = settings;
  }
  
  @Override
  public TreeNode2 get()
  {
    // A fresh object per call; fields never loaded by handleResponse are passed on as null.
    ExternalConnectionMethod x = new ExternalConnectionMethod(settings);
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
    
    source.getSerializable("sshClient", null);
    source.getString("cvsServerCommand", null);
  }
}
