/*
 * Text field with a fixed text label in the same row, after a gap column. refreshState gives the
 * input component, the text field and the label the same enabled state.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JLabel;

public final class LabeledTextEntry extends ConfigurableTextField {
    private final JLabel label;

    public LabeledTextEntry(String name, String text) {
        super(name);
        // Null label text is rejected before the JLabel is built.
        Preconditions.checkNotNull(text);
        label = new JLabel(text);
    }

    protected JComponent getEditorComponent() {
        GridPanelBuilder grid = new GridPanelBuilder();
        grid.addColumn();
        grid.addGapColumn();
        grid.addFillColumn();
        grid.addRow();
        grid.add(getTextField(), 0, 0);
        grid.add(label, 0, 2);
        return grid.build();
    }

    protected void refreshState() {
        boolean enabled = isEnabled();
        getInputComponent().setEnabled(enabled);
        getTextField().setEnabled(enabled);
        label.setEnabled(enabled);
    }
}
