/*
 * Factory that builds a new ConnectionSettings object on every create call.
 */
package calmelio;

final class ConnectionSettingsProvider implements CreatorFactory {

	ConnectionSettingsProvider() {
	}

	public Persistable create() {
		return new ConnectionSettings();
	}
}
