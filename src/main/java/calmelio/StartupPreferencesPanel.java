/*
 * Preferences page for start-up: a radio group of three DialogStartup choices and two checkboxes
 * for the tip of the day and obsolete-project removal. loadSettings copies the panel values into
 * GlobalSettings, and saveSettings fills the panel from them. getComponent binds the fields and
 * lays them out in a three-column form.
 */
package calmelio;

import javax.swing.JComponent;

final class StartupPreferencesPanel implements NamedComponent {

    private final RadioGroupField startupSection;
    private final CheckBoxField sectionOne;
    private final CheckBoxField sectionTwo;

    public StartupPreferencesPanel() {
        this.startupSection = RadioGroupField.createVertical("On Start-up", new ComponentList());
        this.startupSection.addOption(DialogStartup.openLastProject);
        this.startupSection.addOption(DialogStartup.showDialog);
        this.startupSection.addOption(DialogStartup.doNothing);
        this.sectionOne = new CheckBoxField(TipOfTheDayStrings.getShowTipOfTheDayText());
        this.sectionTwo = new CheckBoxField(ObsoleteProjectsLabels.getLabel());
    }

    @Override
	public JComponent getComponent() {
        // Each call makes a new Binding and form around the same field objects.
        Binding binding = Binding.create();
        this.startupSection.addTo(binding);
        this.sectionOne.addTo(binding);
        this.sectionTwo.addTo(binding);
        binding.commit();
        FormBuilder builder = new FormBuilder();
        builder.addColumn();
        builder.addGapColumn();
        builder.addFillColumn();
        builder.indexAt(0, this.startupSection.getConverter());
        builder.stretchAt(0);
        builder.addGapRow();
        builder.nextRow();
        builder.addGapRow();
        builder.nextRow();
        builder.addField(this.startupSection, 0, 0, 2, 1);
        builder.addField(this.sectionOne, 3, 0);
        builder.addField(this.sectionTwo, 5, 0);
        return builder.build();
    }

    @Override
	public String getName() {
        return PreferencesStrings.getOnStartupLabel();
    }

    public void loadSettings(GlobalSettings settings) {
        // The radio group's value is cast to DialogStartup, as all three options are.
        settings.setStartupMode((DialogStartup)this.startupSection.getValue());
        settings.getTipOfTheDaySettings().setShowAtStartup(this.sectionOne.isChecked());
        settings.setRemoveObsoleteProjects(this.sectionTwo.isChecked());
    }

    public void saveSettings(GlobalSettings settings) {
        // Fills the panel from the settings; loadSettings does the reverse copy.
        this.startupSection.setValue((Object)settings.getStartupMode());
        this.sectionOne.setChecked(settings.getTipOfTheDaySettings().isShowAtStartup());
        this.sectionTwo.setChecked(settings.isRemoveObsoleteProjects());
    }
}
