/*
 * CreatorFactory bound to a SettingsRegistry; create hands back whatever Project.create() returns.
 */
package calmelio;

class ProjectSupplier implements CreatorFactory {
	final SettingsRegistry owner;
	ProjectSupplier(SettingsRegistry settingsRegistry) {
		this.owner = settingsRegistry;
	}
	@Override
	public Persistable create() {
		return Project.create();
	}
}
