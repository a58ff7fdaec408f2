/*
 * Dialog content built on ToolbarButtonBase: a single 20-column text field laid out as a simple
 * form under a title from MessageText. The field's current text is read through getTextOrNull each
 * time the selected value is asked for, and markDone consults it.
 */
package calmelio;

import javax.swing.JComponent;

final class PickerPanel extends ToolbarButtonBase {
    private final ConfigurableTextField picker = new ConfigurableTextField(MessageText.getCreateDirectoryName());

    public PickerPanel() {
        picker.setColumnCount(20);
        setTitle(MessageText.getCreateDirectoryTitle());
    }

    @Override
    protected JComponent createPanel() {
        return FormBuilder.simpleForm(picker);
    }

    @Override
    protected void markDone() {
        // With an empty field, completing is ignored and the dialog stays open.
        if (getSelectedValue() != null) {
            super.markDone();
        }
    }

    public String getSelectedValue() {
        return picker.getTextOrNull();
    }
}
