package calmelio;

class ListFilesSettingsSupplier implements CreatorFactory {
	final SettingsRegistry owner;
	ListFilesSettingsSupplier(SettingsRegistry settingsRegistry) {
		this.owner = settingsRegistry;
	}
	@Override
	public Persistable create() {
		// Every call returns a new instance; the owner is not used for creation.
		return new ListSettings();
	}
}
