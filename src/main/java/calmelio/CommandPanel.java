/*
 * Shows a title, the inherited combo box and an edit button in a form, and hands the current
 * selection to a wizard page on request.
 */
package calmelio;

import javax.swing.JButton;
import javax.swing.JComponent;

public final class CommandPanel extends SelectionPanel {

    private final String title;
    private final JComponent panel;

    public CommandPanel(Controller ctx, String title) {
        super(ctx);
        this.title = title;
        panel = buildPanel();
    }

    @Override
    public JComponent getComponent() {
        return panel;
    }

    /**
     * The page must implement ResultListener2; it receives the selected item and is then asked to
     * refresh later.
     */
    @Override
    public void requestLicense(WizardPage p) {
        ((ResultListener2) p).onResult(getSelectedItem());
        p.refreshLater();
    }

    private JComponent buildPanel() {
        JButton editButton = ButtonFactory.createButton(getAction());
        Binding s = Binding.create();
        // The edit button's enabled state follows the selection through Binding.
        comboBox.bind(s);
        s.add(editButton);
        s.update();
        // The grid has five columns (column, gap, fill, small gap, column) and five rows, the
        // second a 10-unit spacer.
        FormBuilder pr = new FormBuilder();
        pr.addColumn();
        pr.addGapColumn();
        pr.addFillColumn();
        pr.addSmallGapColumn();
        pr.addColumn();
        pr.addRow();
        pr.addSpacerRow(10);
        pr.addRow();
        pr.addGapRow();
        pr.addRow();
        // Placed at the origin with spans 1 and 5, the header covers the full width of the
        // five-column grid.
        pr.addField(WrappedTextArea.createWrappedLabel(title, Fonts.getHeaderFont(), 400), 0, 0, 1, 5);
        // body
        pr.addField(comboBox, 2, 0, 1, 3);
        // button bar
        pr.addField(editButton, 4, 4);
        pr.addField(WrappedTextArea.createLabel(Messages.manageHint(), Fonts.getHintFont()), 4, 2);
        return pr.getPanel();
    }
}
