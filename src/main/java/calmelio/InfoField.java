package calmelio;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * A read-only form field: a label and a text that can be selected and copied but not edited.
 */
final class InfoField implements ViewPanel2 {
    private final JLabel label;
    private final JTextField text;

    public static InfoField createWithText(String label, String text) {
        return new InfoField(label, text);
    }

    private InfoField(String label, String text) {
        this.label = new JLabel(label);
        this.text = new JTextField(text);
        // Not editable but still selectable, so the text can be copied.
        this.text.setEditable(false);
        // Ties the label to the field for mnemonics and accessibility.
        this.label.setLabelFor(this.text);
    }

    @Override
    public JComponent getComponent() {
        // The label is returned as the component and the text field as the toolbar.
        return label;
    }

    @Override
    public JComponent getToolbar() {
        return text;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
