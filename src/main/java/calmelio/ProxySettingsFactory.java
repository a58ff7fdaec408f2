package calmelio;

/**
 * Produces a fresh connection ProxySettings for the type name "ProxySettings" on each call.
 */
final class ProxySettingsFactory implements CreatorFactory {

	/**
	 * No shared instance: every create call yields its own settings object.
	 */
	@Override
	public Persistable create() {
		return new ProxySettings();
	}

}
