package calmelio;

import javax.swing.JComponent;

/**
 * Dialog that asks for a single text value.
 */
final class PickerPanel extends ToolbarButtonBase {
    private final ConfigurableTextField picker = new ConfigurableTextField(Messages.getPickerLabel());

    public PickerPanel() {
        picker.setColumnCount(20);
        setTitle(Messages.getPickerTitle());
    }

    @Override
    protected JComponent createPanel() {
        return FormBuilder.simpleForm(picker);
    }

    @Override
    protected void onAccept() {
        // With an empty field, accept is ignored and the dialog stays open.
        if (getSelectedValue() != null) {
            super.onAccept();
        }
    }

    /**
     * Returns null when the field holds no text.
     */
    public String getSelectedValue() {
        return picker.getTextOrNull();
    }
}
