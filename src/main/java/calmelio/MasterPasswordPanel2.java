/*
 * Editor with two radio choices, default or custom, and an integer field limited to 0 through
 * 65535 that is enabled only while the custom choice is picked. Both radios report to visit, which
 * keeps the field's enabled state and focus in step. setMasterPassword and getMasterPassword map
 * null to the default choice and a number to the custom one.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class MasterPasswordPanel2 extends Editor3 implements Visitor {
    private final RadioOption defaultOption;
    private final RadioOption customOption;
    private final IntegerOption valueOption;

    public MasterPasswordPanel2() {
        super(Messages.serverPortLabel());
        ButtonGroup group = new ButtonGroup();
        this.defaultOption = new RadioOption(Messages.defaultLabel(), group);
        this.customOption = new RadioOption(Messages.nonDefaultLabel(), group);
        this.valueOption = IntegerOption.create("", 0, 65535);
        // visit is called directly here because the listeners are attached only afterwards. This
        // makes the field start disabled, matching the default choice.
        this.defaultOption.choose();
        this.visit(this.defaultOption);
        this.defaultOption.addListener(this);
        this.customOption.addListener(this);
    }

    @Override
    protected JComponent createComponent() {
        FormBuilder builder = new FormBuilder();
        // One row: the two choices and the value field side by side.
        builder.addRow();
        builder.addField(this.defaultOption.getToolbar(), 0, builder.addColumn());
        builder.addSmallGapColumn();
        builder.addField(this.customOption.getToolbar(), 0, builder.addColumn());
        builder.addGapColumn();
        builder.addField(this.valueOption.getField().getToolbar(), 0, builder.addColumn());
        return builder.build();
    }

    @Override
    public void visit(ViewPanel2 source) {
        if (source == this.defaultOption || source == this.customOption) {
            this.valueOption.getField().setEnabled(this.customOption.isChosen());
            if (this.customOption.isChosen()) {
                this.valueOption.getField().setFocused(true);
            }
        }

    }

    public Integer getMasterPassword() throws ValidationException {
        // A disabled field, meaning the default choice is picked, yields null. Otherwise the value
        // is read, and reading it may fail validation.
        return !this.valueOption.getField().isEnabled2() ? null : this.valueOption.getValue();
    }

    public void setMasterPassword(Integer value) {
        if (value != null) {
            this.valueOption.setValue(value.intValue());
            this.customOption.choose();
        } else {
            this.defaultOption.choose();
        }

        // customOption is passed only so that visit's source check passes. The field's enabled
        // state is then refreshed for either choice.
        this.visit(this.customOption);
    }

    public void bind(Binding binding) {
        // Only the two radio options join the binding; the value field is not added.
        this.defaultOption.addTo(binding);
        this.customOption.addTo(binding);
    }
}
