/*
 * Holds proxy values in mutable fields and reads and writes them under fixed preference keys.
 * createSettingsStore registers the class with an ElementFactory, under the name
 * "HttpProxySettings", in a new TypeRegistry.
 */
package calmelio;

/**
 * Proxy host, port, user and password, exposed through the ProxyInfo getters and stored as
 * preferences.
 */
public final class HttpProxySettings implements ProxyInfo, Persistable {
	public static SettingsProvider createSettingsStore() {
		TypeRegistry typeRegistry = new TypeRegistry();
		typeRegistry.registerClass("HttpProxySettings",
				HttpProxySettings.class, new ElementFactory());
		return typeRegistry;
	}

	private String host;

	/**
	 * Stays in effect when setPort is never called or the stored preferences give no other
	 * proxyPort value.
	 */
	private int port = 3128;

	private String user;

	private String password;

	/**
	 * getName, getIndex, getRevision and getDate return host, port, user and password
	 * respectively.
	 */
	@Override
	public String getName() {
		return host;
	}

	@Override
	public int getIndex() {
		return port;
	}

	@Override
	public String getRevision() {
		return user;
	}

	@Override
	public String getDate() {
		return password;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public void handleRequest(SettingsWriter writer) {
		writer.putString("proxyHost", host);
		writer.putInt("proxyPort", port);
		writer.putString("proxyUser", user);
		writer.putString("proxyPassword", password);
	}

	@Override
	public void handleResponse(PreferenceAccess access) throws PreferenceException {
		// Each current value is passed as the default, so any key missing from the preferences
		// leaves that field unchanged.
		host = access.getString("proxyHost", host);
		port = access.getInteger("proxyPort", port);
		user = access.getString("proxyUser", user);
		password = access.getString("proxyPassword", password);
	}
}
