/*
 * CreatorFactory bound to a SettingsRegistry; each create call builds a new ListSettings.
 */
package calmelio;

class SourceOptionsSupplier implements CreatorFactory {
	final SettingsRegistry owner;
	SourceOptionsSupplier(SettingsRegistry settingsRegistry) {
		this.owner = settingsRegistry;
	}
	@Override
	public Persistable create() {
		return new ListSettings();
	}
}
