/*
 * Persisted repository location built from user, host, port, path, a display name and a proxy
 * flag, with the protocol supplied by the subclass. A location key is built from the protocol,
 * user, host, port and path. It is cached until a setter for one of those parts clears it, and it
 * drives labels, equality and cache keys. handleRequest and handleResponse write and read the same
 * six preference keys.
 */
package calmelio;

public abstract class TreeNode2 implements RepositoryLocation2, Persistable, Labeled {

    private final PreferenceStore owner;

    private String user;

    private String host;

    private String path;

    private Integer port;

    private String displayName;

    private boolean useProxy;

    /**
     * Cached location key. It is transient, so it is excluded from serialization and rebuilt on
     * first use.
     */
    private transient String cachedKey;

    public abstract CvsConnection createRequest(ConnectionSettings connectionSettings, StreamFilter2 streamFilter2, SelectionHandler5 selectionHandler,
                                                TransportFactory requestOptions) throws BaseException;

    protected TreeNode2(final PreferenceStore owner) {
        this.owner = owner;
    }

    /**
     * The display name wins over the key when it is set, so two locations can show the same label
     * while having different keys.
     */
    @Override
    public final String getLabel() {
        if (displayName != null)
            return displayName;
        return getLocationKey();
    }

    /**
     * Only host and path, separated by a colon. A missing host gives for example ":/repo".
     */
    @Override
    public final String getLocation() {
        final StringBuilder builder = new StringBuilder();
        if (host != null) {
            builder.append(host);
        }
        builder.append(':');
        if (path != null) {
            builder.append(path);
        }
        return builder.toString();
    }

    @Override
    public final String toString() {
        return displayName + ", " + getLocationKey();
    }

    public final PreferenceStore getOwner() {
        return owner;
    }

    /**
     * Example: protocol p, user "u", host "h", port 2401 and path "/repo" give ":p:u@h:2401/repo".
     * Without a user and a port the result is ":p:h:/repo". The cache assumes getProtocol does not
     * change, since no setter clears it for that.
     */
    public final String getLocationKey() {
        if (cachedKey == null) {
            final StringBuilder builder = new StringBuilder();
            builder.append(':');
            builder.append(getProtocol());
            builder.append(':');
            if (user != null) {
                builder.append(user);
                builder.append('@');
            }
            if (host != null) {
                builder.append(host);
            }
            builder.append(':');
            if (port != null) {
                builder.append(port);
            }
            if (path != null) {
                builder.append(path);
            }
            cachedKey = builder.toString();
        }
        return cachedKey;
    }

    public abstract ServerType getRepositoryRoot();

    protected abstract String getProtocol();

    public final String getHost() {
        return host;
    }

    public final void setHost(final String s) {
        this.host = StringUtil.trimToNull(s);
        clearCache();
    }

    public final String getPath() {
        return path;
    }

    public final void setPath(final String s) {
        this.path = StringUtil.trimToNull(s);
        clearCache();
    }

    public final Integer getPort() {
        return port;
    }

    public final void setPort(final Integer port) {
        this.port = port;
        clearCache();
    }

    public final String getUser() {
        return user;
    }

    public final void setUser(final String s) {
        this.user = StringUtil.trimToNull(s);
        clearCache();
    }

    public final String getName() {
        return displayName;
    }

    /**
     * The name and the proxy flag are not part of the key, so these two setters leave the cache
     * alone.
     */
    public final void setName(final String name) {
        this.displayName = name;
    }

    public final boolean isUseProxy() {
        return useProxy;
    }

    public final void setUseProxy(final boolean useProxy) {
        this.useProxy = useProxy;
    }

    /**
     * Requires the same concrete class as well as the same key. Name and proxy setting do not
     * affect the result.
     */
    public final boolean equalsLocation(final TreeNode2 other) {
        if (other == null) {
            return false;
        }
        if (getClass() != other.getClass()) {
            return false;
        }
        return Comparisons.equal(getLocationKey(), other.getLocationKey());
    }

    public final CacheKey toKey() {
        return new CacheKey(user, path, getLocationKey());
    }

    /**
     * Checks user, then host, then path, and reports the first blank one. The port is not
     * required.
     */
    public final void validate() throws CvsException4 {
        if (StringUtil.trimToNull(user) == null) {
            throw new CvsException4("user expected");
        }
        if (StringUtil.trimToNull(host) == null) {
            throw new CvsException4("host expected");
        }
        if (StringUtil.trimToNull(path) == null) {
            throw new CvsException4("path expected");
        }
    }

    private void clearCache() {
        cachedKey = null;
    }

    /**
     * The key strings here must match those read in handleResponse.
     */
    @Override
    public void handleRequest(final SettingsWriter writer) throws PreferenceException {
        writer.putString("user", user);
        writer.putString("host", host);
        writer.putBoxedInt("port", port);
        writer.putString("path", path);
        writer.putString("name", displayName);
        writer.putBoolean("useProxy", useProxy);
    }

    /**
     * Values are restored through the setters, so the cached key is cleared. A missing useProxy
     * keeps the current value, while every other missing value becomes null.
     */
    @Override
    public void handleResponse(final PreferenceAccess prefs) throws PreferenceException {
        setUser(prefs.getString("user", (String) null));
        setHost(prefs.getString("host", (String) null));
        setPort(prefs.getInteger("port", (Integer) null));
        setPath(prefs.getString("path", (String) null));
        setName(prefs.getString("name", (String) null));
        setUseProxy(prefs.getBoolean("useProxy", useProxy));
    }
}
