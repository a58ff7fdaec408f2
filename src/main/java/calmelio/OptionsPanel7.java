/*
 * Preferences page for three project options: a two-choice option for opening a project in a new
 * window, and two check boxes. getComponent registers the three controls in one binding and lays
 * them out in a form. load fills the controls from the UI settings of the given global settings.
 * save writes the current control values back to the same three properties.
 */
package calmelio;

import javax.swing.JComponent;

/**
 * User interface for project-related options.
 *
 */
public final class OptionsPanel7 implements NamedComponent
{
    @Override
    public JComponent getComponent()
    {
        final Binding state = Binding.create();

        openInNewWindow.addTo(state);
        askOnPopup.addTo(state);
        confirmClose.addTo(state);

        // apply runs only after all three controls have been added, so the binding covers every
        // control on the page.
        state.apply();

        final FormBuilder form = new FormBuilder();

        // The form uses three columns: a label column, a fixed gap at label spacing, and a column
        // that fills the remaining width.
        form.addColumn();
        form.fixedColumnAtLabelGap();
        form.addFillColumn();

        form.addField(0, openInNewWindow.getComponent());

        form.nextRow();
        form.addGapRow();
        form.addRow();

        form.addFillerRow();
        form.addRow();

        form.addField(openInNewWindow, 0, 0, 2, 1);
        form.addField(askOnPopup.getComponent(), 3, 2);
        form.addField(confirmClose.getComponent(), 5, 0, 1, 3);

        return form.build();
    }

    @Override
    public String getName()
    {
        return PreferencesStrings.getProjectLabel();
    }

    /**
     * Stores the state in the settings.
     *
     * @param options The session settings.
     */
    public void save(final GlobalSettings options)
    {
        // save and load both go through this UI settings object, and each control maps to exactly
        // one property of it.
        final ProjectSettings settings = options.getUiSettings();

        settings.setOpenProjectInNewWindow(openInNewWindow.getBooleanValue());
        settings.setOpenProjectAskDirectoryShortcut(askOnPopup.isChecked());
        settings.setAskForClose(confirmClose.isChecked());
    }

    /**
     * Populates the state from the settings.
     *
     * @param options The session settings.
     */
    public void load(final GlobalSettings options)
    {
        final ProjectSettings settings = options.getUiSettings();

        openInNewWindow.setValue(settings.isOpenProjectInNewWindow());
        askOnPopup.setChecked(settings.isOpenProjectAskDirectoryShortcut());
        confirmClose.setChecked(settings.isAskForClose());
    }

    /** Whether to open in a new window by default. */
    private final BooleanOption openInNewWindow =
        BooleanOption.createWithDefaults(OpenProjectStrings.openProjectLabel(),
                                OpenProjectStrings.currentWindowLabel(),
                                OpenProjectStrings.newWindowLabel(),
                                false);
    private final CheckBoxField askOnPopup =
        new CheckBoxField("Ask when using the project pop-up");
    private final CheckBoxField confirmClose = new CheckBoxField("Confirm closing");
}
