/*
 * CreatorFactory bound to a SettingsRegistry; each create call builds a new TagBranchOptions.
 */
package calmelio;

class TagBranchOptionsSupplier implements CreatorFactory {
	final SettingsRegistry owner;
	TagBranchOptionsSupplier(SettingsRegistry settingsRegistry) {
		this.owner = settingsRegistry;
	}
	@Override
	public Persistable create() {
		return new TagBranchOptions();
	}
}
