package calmelio;

/**
 * Produces a fresh connection ProxySettings (settings.xml "CvsProxySettings") on each call.
 */
final class CvsProxySettingsFactory implements CreatorFactory {

	@Override
	public Persistable create() {
		// A new instance on every call, so callers never share one settings object.
		return new ProxySettings();
	}

}
