package calmelio;

/**
 * Job:		Stores the settings used to perform connections.
 */

public final class ConnectionSettings implements Persistable
{
	/*
	 * private members
	 */
	private boolean loggingEnabled;
	private int connectionTimeout;
	private boolean sshConnectionCacheEnabled;
	private int sshDelayedCloseTimeout;
	private ProxySettings proxySettings;
	/*
	 * public members
	 */
	public ConnectionSettings()
	{
		// The default for the log flag comes from the product info rather than a constant, so it
		// can differ between installations.
		this.loggingEnabled = ProductInfo.getInstance().isDeleted();
		// Defaults are in minutes: 60 for the connection timeout and 3 for the delayed close; both
		// lie inside the ranges the setters clamp to.
		this.connectionTimeout = 60;
		this.sshDelayedCloseTimeout = 3;
	}
	/**
	 * Called to query whether the connection log should be enabled.
	 * @return		true if the connection log should be enabled
	 */
	public boolean isLoggingEnabled()
	{
		return this.loggingEnabled;
	}
	/**
	 * Called to specify whether the connection log should be created.
	 * @param	loggingEnabled: the flag to set
	 */
	public void setLoggingEnabled
		(final boolean loggingEnabled)
	{
		this.loggingEnabled = loggingEnabled;
	}
	/**
	 * Called to query the connection timeout.
	 * @return		the timeout value, in minutes
	 */
	public int getConnectionTimeout()
	{
		return this.connectionTimeout;
	}	
	/**
	 * Called to set the connection timeout.
	 * @param	timeout: the new value for the timeout, in minutes; it is
	 *				clamped to the range 1 to 60.
	 */
	public void setConnectionTimeout
		(final int timeout)
	{
		// Out-of-range input is clamped, not rejected: 0 becomes 1 and 90 becomes 60.
		this.connectionTimeout = RangeUtils.clamp(1, timeout, 60);
	}
	/**
	 * Called to obtain the connection timeout.
	 * @return		the connection timeout, in milliseconds (ms)
	 */
	public int getConnectionTimeoutMillis()
	{
		// Minutes to milliseconds; the clamp caps this at 60 * 60 * 1000 = 3,600,000, well inside
		// int range.
		return this.connectionTimeout * 60 * 1000;
	}
	/**
	 * Called to determine whether SSH-connection caching is enabled.
	 * @return		true if SSH-connection caching is enabled
	 */
	public boolean isSshConnectionCacheEnabled()
	{
		return this.sshConnectionCacheEnabled;
	}
	/**
	 * Called to enable or disable SSH-connection caching.
	 * @param	sshConnectionCacheEnabled: true to enable connection caching,
	 *				false to disable it
	 */
	public void setSshConnectionCacheEnabled
		(final boolean sshConnectionCacheEnabled)
	{
		this.sshConnectionCacheEnabled = sshConnectionCacheEnabled;
	}
	/**
	 * Called to query the amount of time an unused SSH connection can persist, if
	 * caching is enabled.
	 * @return		the amount of time allotted, in minutes
	 */
	public int getSshDelayedCloseTimeout()
	{
		return this.sshDelayedCloseTimeout;
	}
	/**
	 * Called to specify the delayed-close timeout of cached SSH connections.
	 * @param		timeout: the allotted time, in minutes; it is clamped to the
	 *				range 1 to 15
	 */
	public void setSshDelayedCloseTimeout
		(final int timeout)
	{
		// Clamped to 1..15 minutes, so 0 becomes 1 and 20 becomes 15.
		this.sshDelayedCloseTimeout = RangeUtils.clamp(1, timeout, 15);
	}
	/**
	 * Called to obtain the SSH connection-caching timeout.
	 * @return		the SSH timeout, in milliseconds (ms), or null if connection caching is disabled.
	 */
	public Integer getSshDelayedCloseTimeoutMillis()
	{
		// Null means caching is off; callers must check for it before unboxing. With the default
		// of 3 minutes this returns 180,000.
		return this.sshConnectionCacheEnabled ?
				new Integer(this.sshDelayedCloseTimeout * 60 * 1000) :
				null;
	}
	public ProxySettings getProxySettings()
	{
		// Created lazily, so this getter never returns null.
		if(this.proxySettings == null)
		{
			this.proxySettings = new ProxySettings();
		}
		return this.proxySettings;
	}

	/*
	 * interface Persistable
	 */
	@Override
	public void handleRequest
		(final SettingsWriter writer)
		throws PreferenceException
	{
		writer.putBoolean("loggingEnabled", this.loggingEnabled);
		writer.putInt("connectionTimeout", this.connectionTimeout);
		writer.putBoolean("sshConnectionCacheEnabled", this.sshConnectionCacheEnabled);
		writer.putInt("sshDelayedCloseTimeout", this.sshDelayedCloseTimeout);
		// Goes through the getter so a non-null object is always written.
		writer.putObject("proxySettings", this.getProxySettings());
	}
	@Override
	public void handleResponse
		(final PreferenceAccess access)
		throws PreferenceException
	{
		// Each stored value falls back to the current value when its key is absent, and loading
		// goes through the setters so stored timeouts are clamped again.
		this.setLoggingEnabled(access.getBoolean("loggingEnabled", this.loggingEnabled));
		this.setConnectionTimeout(access.getInteger("connectionTimeout", this.connectionTimeout));
		this.setSshConnectionCacheEnabled(access.getBoolean("sshConnectionCacheEnabled", this.sshConnectionCacheEnabled));
		this.setSshDelayedCloseTimeout(access.getInteger("sshDelayedCloseTimeout", this.sshDelayedCloseTimeout));
		// The current proxy settings, created if needed, serve as the default when the key is
		// absent.
		this.proxySettings = (ProxySettings)access.getSerializable(
				"proxySettings", this.getProxySettings()
		);
	}
}
