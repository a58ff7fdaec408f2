package calmelio;

/**
 * Produces a fresh ProjectSettings (settings.xml "UISettings") on each call.
 */
final class ProjectSettingsFactory implements CreatorFactory {

	/**
	 * Never shared: each call gives its caller its own settings object.
	 */
	@Override
	public Persistable create() {
		return new ProjectSettings();
	}

}
