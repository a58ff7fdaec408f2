/*
 * Edits three TextComponentViewSettings options: a tab size limited to 1 to 16, and check boxes
 * for showing whitespace and line numbers. load copies the settings into the fields, save writes
 * them back, getGeneralPanel lays the fields out and prepare registers them with a binding. The
 * static create wraps a settings model in a ComponentPanelAdapter and passes it to a
 * RefreshAction4.
 */
package calmelio;

import javax.swing.JComponent;

/** Edits a number option and two check box options of a {@link TextComponentViewSettings}. */
public class RecentFilterPanel {
    public static RefreshAction4 create(Resettable resettable,
            TextComponentViewSettings model, SelectionHandler3 handler, SelectionHandler5 context)
    {
        return new RefreshAction4(new ComponentPanelAdapter(model), resettable, handler, context);
    }

    private final IntegerOption countSpinner = IntegerOption.create(SettingsStrings.getTabSizeLabel(), 1, 16);
    private final CheckBoxField unitSelector = new CheckBoxField(SettingsStrings.getShowWhitespacesLabel());
    private final CheckBoxField extraSelector = new CheckBoxField(SettingsStrings.getShowLineNumbersLabel());

    public RecentFilterPanel() {
    }

    public void load(TextComponentViewSettings defaultTextComponent) {
        this.countSpinner.setValue(defaultTextComponent.getTabSize());
        this.unitSelector.setChecked(defaultTextComponent.isShowWhitespaces());
        this.extraSelector.setChecked(defaultTextComponent.isShowLineNumbers());
    }

    public void save(TextComponentViewSettings defaultTextComponent)
        throws ValidationException
    {
        // Fields are written back in the same order that load reads them.
        defaultTextComponent.setTabSize(this.countSpinner.getValue());
        defaultTextComponent.setShowWhitespaces(this.unitSelector.isChecked());
        defaultTextComponent.setShowLineNumbers(this.extraSelector.isChecked());
    }

    public JComponent getGeneralPanel() {
        // Three content rows are separated by gap rows, which is why the controls are placed at
        // indices 0, 2 and 4. The spinner sits beside a preferred-width column, and the check
        // boxes use the wider add call.
        final FormBuilder builder = new FormBuilder();
        builder.addPreferredColumn();
        builder.addGapColumn();
        builder.addFillColumn();
        builder.addFillColumn();
        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        builder.addField(countSpinner.getField(), 0, 0);
        builder.add(unitSelector.getComponent(), 2, 0, 1, 4, true, true, true, false);
        builder.add(extraSelector.getComponent(), 4, 0, 1, 4, true, true, true, false);
        return builder.build();
    }

    public void prepare(Binding binding) {
        // All three controls are added, including the spinner's field rather than the spinner
        // itself.
        countSpinner.getField().addTo(binding);
        unitSelector.addTo(binding);
        extraSelector.addTo(binding);
    }
}
