/*
 * Factory that returns a new LayoutSettings on every create call, and keeps the settings registry
 * it was built with.
 */
package calmelio;

class ProjectUISupplier implements CreatorFactory {
	final SettingsRegistry owner;
	ProjectUISupplier(SettingsRegistry settingsRegistry) {
		this.owner = settingsRegistry;
	}
	@Override
	public Persistable create() {
		return new LayoutSettings();
	}
}
