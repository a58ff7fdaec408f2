/*
 * Form for text comparison settings that moves values between CompareEditorSettings and its
 * fields: load fills the fields, save writes them back, getOptionsPanel lays them out and attach
 * binds them. The two factory methods wrap local or global option tabs in a RefreshAction4. The
 * ignore-whitespace and ignore-case boxes exist only when the constructor gets local set to true,
 * so layout, save and attach check both for null before using them.
 */
package calmelio;

import javax.swing.JComponent;

/**
 * Options panel for the text comparison settings.
 *
 */
public class OptionsPanel8 extends RecentFilterPanel {

    public static RefreshAction4 createFromRequest(Resettable toPack, CompareEditorSettings settings, final SelectionHandler3 selection, SelectionHandler5 table) {
        // Uses the caller's selection handler, whereas createFromGroup builds a PatchModel from
        // the table instead.
        return new RefreshAction4(new LocalOptionsTabs(settings), toPack, selection, table);
    }

    public static TimedAction2 createFromGroup(Resettable toPack, RevisionTreeHolder model, SelectionHandler5 table) {
        return new RefreshAction4(new GlobalOptionsTabs(model), toPack, new PatchModel(table), table);
    }

    /**
     * Shared by the radio group and the form builder, which receives it through indexAt when
     * laying out rows.
     */
    private final ComponentList model = new ComponentList();
    private final CheckBoxField xField;
    private final CheckBoxField yField;
    private final CheckBoxField titleField;
    private final RadioGroupField optionsList;

    /**
     * @param local True to provide the ignore whitespace and ignore case fields; false to skip them.
     */
    public OptionsPanel8(boolean local) {
        this.xField = local ? new CheckBoxField(UiStrings.ignoreWhitespaceText()) : null;
        this.yField = local ? new CheckBoxField(UiStrings.ignoreCaseText()) : null;
        this.titleField = new CheckBoxField(UiStrings.trimInnerLineLabel());
        // The group offers the five IdentifierMode values in the order added below; load selects
        // one and save reads the selection back.
        this.optionsList = RadioGroupField.createVertical(UiStrings.innerLineTitle(), this.model);
        this.optionsList.addOption(IdentifierMode.ALPHANUMERIC);
        this.optionsList.addOption(IdentifierMode.CHARACTER);
        this.optionsList.addOption(IdentifierMode.CPP);
        this.optionsList.addOption(IdentifierMode.JAVA);
        this.optionsList.addOption(IdentifierMode.OFF);
    }

    /**
     * Populates the fields of this form with the settings from the given provider.
     *
     * @param provider The settings provider.
     */
    public void load(CompareEditorSettings provider) {
        super.load(provider.getTextSettings());
        // The provider's node becomes the selected option of the radio group.
        this.optionsList.setValue((Object) provider.getNode());
        if (this.xField != null & this.yField != null) {
            this.xField.setChecked(provider.isEnabled());
            this.yField.setChecked(provider.isVisible());
        }
        this.titleField.setChecked(provider.isSelected());
    }

    /**
     * Saves the field values in the given target.
     *
     * @param target The settings target.
     * @throws ValidationException If validation fails.
     */
    public void save(CompareEditorSettings target) throws ValidationException {
        super.save(target.getTextSettings());
        // The cast relies on the selected option being one of the IdentifierMode values added in
        // the constructor.
        target.setInnerLineComparisonType((IdentifierMode) this.optionsList.getValue());
        if (this.xField != null && this.yField != null) {
            target.getIgnoreWhitespacesOption().setFlag(this.xField.isChecked());
            target.getIgnoreCaseOption().setFlag(this.yField.isChecked());
        }
        target.getTrimInnerLineOption().setFlag(this.titleField.isChecked());
    }

    /**
     * Creates the GUI for this panel.
     *
     * @return The component.
     */
    public JComponent getOptionsPanel() {
        // The local layout places the two check boxes before the radio group and the trim box; the
        // global layout below leaves them out, so the first positions passed to addField shift
        // from 4 and 7 to 0 and 3.
        if (this.xField != null && this.yField != null) {
            final FormBuilder b = new FormBuilder();
            b.addColumn();
            b.addGapColumn();
            b.addFillColumn();
            b.addRow();
            b.addGapRow();
            b.addRow();
            b.addGapRow();
            b.indexAt(0, this.model);
            b.stretchAt(0);
            b.addGapRow();
            b.addRow();
            b.addField(this.xField.getComponent(), 0, 0, 1, 3);
            b.addField(this.yField.getComponent(), 2, 0, 1, 3);
            b.addField(this.optionsList, 4, 0, 2, 1);
            b.addField(this.titleField.getComponent(), 7, 0, 1, 3);
            return b.build();
        }
        final FormBuilder b=new FormBuilder();
        b.addColumn();
        b.addGapColumn();
        b.addFillColumn();
        b.indexAt(0, this.model);
        b.stretchAt(0);
        b.addGapRow();
        b.addRow();
        b.addField(this.optionsList, 0, 0, 2, 1);
        b.addField(this.titleField.getComponent(), 3, 0,1,3);
        return b.build();
    }

    /**
     * Binds only the fields this instance created, matching the layout chosen in getOptionsPanel.
     */
    public void attach(Binding binding) {
        if (this.xField != null && this.yField != null) {
            this.xField.addTo(binding);
            this.yField.addTo(binding);
        }
        this.optionsList.addTo(binding);
        this.titleField.addTo(binding);
    }

}
