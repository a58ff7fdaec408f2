package calmelio;

/**
 * Produces fresh CompareEditorSettings (settings.xml "CompareEditorSettings") on each call.
 */
final class CompareEditorSettingsViewFactory implements CreatorFactory {

	/**
	 * A new instance on every call, so no settings object is shared.
	 */
	@Override
	public Persistable create() {
		return new CompareEditorSettings();
	}

}
