/*
 * Shows a radio group of keyword substitution modes. refresh copies the mode from the source
 * option into the group, and applyTo hands the selected mode to a sink.
 */
package calmelio;

import javax.swing.JComponent;

/**
 * Optionmenu for keyword substitution.
 */
final class OptionsPanel3 extends PanelBase {

    private final ModeRadioGroup settings;
    private final JComponent panel;
    private final KeywordSubstitutionOption source;

    /**
     * @pre source != null
     */
    public OptionsPanel3(KeywordSubstitutionOption source) {
        super(ImportStrings.keywordModeLabel());

        // The group must exist before buildPanel, which adds it to a binding and lays out its
        // panel.
        this.settings = new ModeRadioGroup();
        this.source = Preconditions.checkNotNull(source);

        panel = buildPanel();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JComponent getComponent() {
        return panel;
    }
    
    public void applyTo(SettingsSink sink) {
        sink.accept(settings.getSelectedMode());
    }
    
    /**
     * The constructor does not call this, so the group shows the source's mode only after the
     * first refresh.
     */
    public void refresh() {
        settings.setSelectedMode(source.getSubstitution());
    }

    /**
     * Assembles panel.
     */
    private JComponent buildPanel() {

        settings.addToGroup(Binding.createDefault());

        FormBuilder builder = new FormBuilder();
        builder.addFillColumn();
        builder.nextRow();
        builder.addGap(10);
        builder.nextRow();
        builder.addField(WrappedTextArea.createLabel(
                ImportStrings.keywordModeDescription(),
                Fonts.titleFont()), 0, 0);
        builder.addField(settings.buildPanel(), 2, 0);
        
        return builder.build();
    }
}
