package calmelio;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A text field followed by a text that names what is entered, as in "Remember up to [20] entered
 * log messages".
 */
final class NamedTextField extends ConfigurableTextField {
    private final String name;

    NamedTextField(String label, String name) {
        super(label);
        this.name = name;
    }

    @Override
    protected JComponent createComponent() {
        // Field and name are separated by the standard label gap.
        JPanel panel = new JPanel(new BorderLayout(Spacing.getInstance().getLabelGap(), 0));
        panel.setOpaque(false);
        // The field keeps its own width on the left; the name takes the rest of the row.
        panel.add(getEditorComponent(), BorderLayout.WEST);
        panel.add(new JLabel(name), BorderLayout.CENTER);
        return panel;
    }
}
