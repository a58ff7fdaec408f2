package calmelio;

import javax.swing.JComponent;

/**
 * The compare view option of the editor settings: whether accepting a change moves to the next one.
 */
final class ViewPanelHolder {
    private final CheckBoxField focusNext = new CheckBoxField(UiStrings.focusNextLabel());

    public void bindContext(Binding binding) {
        focusNext.addTo(binding);
    }

    public JComponent createPanel() {
        GridPanelBuilder builder = new GridPanelBuilder();
        // Column 0 takes any extra width.
        builder.growColumnAt(0);
        builder.add(focusNext.getCheckBox(), builder.indexAt(0), 0);
        return builder.getContainer();
    }

    public void setContent(EditorOptions options) {
        // isValid is the getter of the focus-next-change option.
        focusNext.setChecked(options.isValid());
    }

    public void readContent(EditorOptions options) {
        // Writes back the same option that setContent reads, so the setting makes a full round
        // trip.
        options.setFocusNextChangeAfterTakingChange(focusNext.isChecked());
    }
}
