package calmelio;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A read-only field with a button that asks the listener to choose its value, e.g. a module path
 * picked in the repository browser.
 */
final class ModuleListPane extends EnableableComponent implements ActionListener {
    private final ReadOnlyTextField field;
    private final JButton chooseButton;
    private final JPanel panel;
    private Visitor listener;

    /**
     * @param withButton whether the choose button is shown beside the field
     */
    ModuleListPane(ReadOnlyTextField field, boolean withButton) {
        this.field = Preconditions.checkNotNull(field);
        this.chooseButton = new JButton(MessageText.getChooseLabel());
        this.chooseButton.addActionListener(this);
        this.panel = new JPanel(new BorderLayout(5, 0));
        this.panel.setOpaque(false);
        this.panel.add(field.getToolbar(), BorderLayout.CENTER);
        // Without the button it is still created and enabled along with the field, but never
        // shown.
        if (withButton) {
            this.panel.add(chooseButton, BorderLayout.EAST);
        }
    }

    public void setListener(Visitor listener) {
        this.listener = listener;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A click with no listener set does nothing.
        if (listener != null) {
            // The listener is given the pane itself.
            listener.visit(this);
        }
    }

    @Override
    public JComponent getComponent() {
        return field.getComponent();
    }

    @Override
    public JComponent getToolbar() {
        return panel;
    }

    @Override
    protected void onEnabledChanged() {
        // Field and button always follow the pane's enabled state together.
        field.setEnabled(isEnabled2());
        chooseButton.setEnabled(isEnabled2());
    }
}
