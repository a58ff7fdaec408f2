package calmelio;

import javax.swing.JComponent;

/**
 * Preferences page for the default project settings.
 */
public final class ProjectSettingsPanel implements NamedComponent {
    private final SettingsEditor settings;

    public ProjectSettingsPanel(boolean compressed) {
        settings = new SettingsEditor(compressed);
    }

    @Override
    public JComponent getComponent() {
        FormBuilder form = new FormBuilder();
        form.startRow();

        // The explanation label wraps at a width of 400.
        form.addField(WrappedTextArea.createWrappedLabel("These default project settings are used when new projects are created or checked out.",
            Fonts.getBaseFont(), 400), form.currentRow(), 0);
        form.endRow();
        form.addField(settings.getPanel(), form.nextRow(), 0);
        return form.build();
    }

    @Override
    public String getName() {
        return PreferencesStrings.getDefaultProjectLabel();
    }

    /**
     * Throws ValidationException when the options cannot be read into the editor.
     */
    public void loadSettings(CvsOptions options) throws ValidationException {
        settings.read(options);
    }

    public void saveSettings(CvsOptions options) {
        settings.write(options);
    }
}
