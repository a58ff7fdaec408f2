/*
 * Wraps an OptionPage in a toolbar-button dialog that adds an optional "make default" checkbox.
 * The page is applied on prepare and bound together with the checkbox when the panel is built.
 * Confirmation saves the page and passes the checkbox state to setEditable.
 */
package calmelio;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

public final class ConfirmCheckboxDialog extends ToolbarButtonBase {

    private final SelectionHandler3 errorHandler;
    private final OptionPage contentPage;
    private final JCheckBox checkBox;

    public ConfirmCheckboxDialog(SelectionHandler3 errorHandler, OptionPage contentPage) {
        this.errorHandler = Preconditions.checkNotNull(errorHandler);
        this.contentPage = Preconditions.checkNotNull(contentPage);
        this.checkBox = new JCheckBox(SettingsStrings.getMakeDefaultLabel());
        this.setLabel(SettingsStrings.getSettingsTitle());
        this.setShowTitle(false);
    }

    @Override
    protected void prepare() {
        super.prepare();
        this.contentPage.apply();
    }

    @Override
    protected JComponent createPanel() {
        Binding binding = Binding.create();
        binding.addComponent(this.checkBox);
        // The checkbox and the page share one Binding, committed once after both are added.
        this.contentPage.bind(binding);
        binding.commit();
        return this.contentPage.getComponent();
    }

    @Override
    protected void confirm() {
        boolean save = this.checkBox.isSelected();
        // On a validation failure the error goes to the handler and super.confirm is skipped.
        try {
            this.contentPage.save();
        }
        catch (ValidationException e) {
            this.errorHandler.onSelect(e);
            return;
        }
        // Reached only after a successful save, so the checkbox value is applied only to saved
        // content.
        this.contentPage.setEditable(save);
        super.confirm();
    }

    @Override
    protected JButton createButton(ToolbarBuilder2 builder) {
        // The checkbox is offered only while the page reports itself valid.
        if (this.contentPage.isValid()) {
            builder.addButton(this.checkBox, ConfirmationKind.TRAILING);
        }
        return super.createButton(builder);
    }
}
