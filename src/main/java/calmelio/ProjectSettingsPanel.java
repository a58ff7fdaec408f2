package calmelio;

import javax.swing.JComponent;

/**
 * Preferences page for the default project settings.
 */
public final class ProjectSettingsPanel implements NamedComponent {
    private final OptionsPanel4 settings;

    public ProjectSettingsPanel(boolean compressed) {
        settings = new OptionsPanel4(compressed);
    }

    @Override
    public JComponent getComponent() {
        FormBuilder form = new FormBuilder();
        form.startRow();

        // The explanation label wraps at a width of 400.
        form.addField(WrappedTextArea.createWrappedLabel("These default project settings are used when new projects are created or checked out.",
            Fonts.getBaseFont(), 400), form.currentRow(), 0);
        form.endRow();
        form.addField(settings.buildTabs(), form.nextRow(), 0);
        return form.build();
    }

    @Override
    public String getName() {
        return PreferencesStrings.getDefaultProjectLabel();
    }

    /**
     * Despite its name this copies the form into the options; a ValidationException means the
     * form holds a value the options cannot take.
     */
    public void loadSettings(CvsOptions options) throws ValidationException {
        settings.getConfiguration(options);
    }

    /**
     * Despite its name this copies the options into the form.
     */
    public void saveSettings(CvsOptions options) {
        settings.setConfiguration(options);
    }
}
