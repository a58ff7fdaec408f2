/*
 * Connection settings loaded from preferences that build an external connection method from user,
 * host, path and port. handleResponse reads and trims the values, get builds a new method from
 * them on each call, and handleRequest writes nothing.
 */
package calmelio;

public final class SessionConfig extends ValueSource {

    private final PreferenceStore factory;
    private String user;
    private String host;
    private String path;
    private Integer port;

    public SessionConfig(PreferenceStore factory) {
        this.factory = factory;
    }

    @Override
    public TreeNode2 get() {
        // A fresh processor is made per call, so returned methods don't share a settings object.
        final CachedProcessor processor = new CachedProcessor();
        final ExternalConnectionMethod method = new ExternalConnectionMethod(factory);
        method.setUser(user);
        method.setHost(host);
        method.setPath(path);
        method.setPort(port);
        method.setSettings(processor);
        return method;
    }

    @Override
    public void handleRequest(SettingsWriter sw) {
    }

    @Override
    public void handleResponse(PreferenceAccess sr) throws PreferenceException {
        // trimToNull turns whitespace-only values into null, so for example a host of spaces
        // counts as unset; port is read as given.
        user = StringUtil.trimToNull(sr.getString("user", (String) null));
        host = StringUtil.trimToNull(sr.getString("host", (String) null));
        port = sr.getInteger("port", (Integer) null);
        path = StringUtil.trimToNull(sr.getString("path", (String) null));
    }
}
