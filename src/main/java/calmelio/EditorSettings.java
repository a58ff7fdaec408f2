/*
 * Persistable container for font, color and text action settings, with a factory that builds a
 * type registry mapping stored type names to these classes and their creators. The getters create
 * default objects lazily, so callers always get an object even though the fields stay null until
 * read. Writing stores the raw fields, and reading replaces all three fields with the stored
 * values, each defaulting to null.
 */
package calmelio;

public final class EditorSettings implements Persistable {

	public static SettingsProvider createSettingsRegistry() {
		TypeRegistry registry = new TypeRegistry();
		registry.registerClass("GlobalTextSettings", EditorSettings.class, new EditorSettingsCreator());
		registry.registerClass("FontSettings", FontSettings.class, new FontSettingsCreator());
		registry.registerClass("ColorSettings", ConflictBackgroundSettings.class, new ColorSettingsFactory());
		registry.registerClass("TextActionSettings", EditorOptions.class, new EditorOptionsFactory());
		return registry;
	}

	private FontSettings fontSettings;

	private ConflictBackgroundSettings colorSettings;

	private EditorOptions actionSettings;

	public EditorSettings() {
	}

	public FontSettings getFontSettings() {
		if (this.fontSettings == null) this.fontSettings = new FontSettings();

		return this.fontSettings;
	}

	public ConflictBackgroundSettings getColorSettings() {
		if (this.colorSettings == null) this.colorSettings = new ConflictBackgroundSettings();

		return this.colorSettings;
	}

	public EditorOptions getActionSettings() {
		if (this.actionSettings == null) this.actionSettings = new EditorOptions();

		return this.actionSettings;
	}

	@Override
	public void handleRequest(SettingsWriter output) throws PreferenceException {
		// A sub-setting that was never read through its getter is written as null. After a later
		// read, the getter creates a fresh default for it.
		output.putObject("font", this.fontSettings);
		output.putObject("colors", this.colorSettings);
		output.putObject("actions", this.actionSettings);
	}

	@Override
	public void handleResponse(PreferenceAccess input) throws PreferenceException {
		this.fontSettings = (FontSettings) input.getSerializable("font", (Persistable) null);
		this.colorSettings = (ConflictBackgroundSettings) input.getSerializable("colors",
				(Persistable) null);
		this.actionSettings = (EditorOptions) input.getSerializable("actions",
				(Persistable) null);
	}
}
