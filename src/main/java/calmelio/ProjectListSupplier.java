/*
 * CreatorFactory bound to a SettingsRegistry; each create call builds a new ProjectList.
 */
package calmelio;

class ProjectListSupplier implements CreatorFactory {
	final SettingsRegistry owner;
	ProjectListSupplier(SettingsRegistry settingsRegistry) {
		this.owner = settingsRegistry;
	}
	@Override
	public Persistable create() {
		return new ProjectList();
	}
}
