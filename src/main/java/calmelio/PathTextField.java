package calmelio;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A text field with a button beside it that fills in the field, for example by choosing a file.
 */
public abstract class PathTextField extends ConfigurableTextField {
    /**
     * The button is bound to this field, and every getter below returns this same instance.
     */
    private final FieldButton button = new FieldButton(this);
    /**
     * Starts false and changes only through setCommitted from a subclass.
     */
    private boolean committed;

    protected PathTextField(String label) {
        super(label);
    }

    /** Runs when the button is pressed. */
    protected abstract void commitSelection();

    public final FieldButton getBrowseButton() {
        return button;
    }

    public final FieldButton getDisplay() {
        return button;
    }

    public final JComponent getButtonComponent() {
        return button;
    }

    /** The browse button beside the field, which forms place in a cell of its own. */
    @Override
    protected JComponent getButton() {
        return button;
    }

    public final JComponent getToolbarComponent() {
        return button;
    }

    public final JComponent getFieldComponent() {
        return getTextField();
    }

    public final JComponent getDetailComponent() {
        return getTextField();
    }

    /** Whether the last selection was completed. */
    public final boolean isCommitted() {
        return committed;
    }

    protected final void setCommitted(boolean committed) {
        this.committed = committed;
    }

    protected final void fireChanged() {
        notifyChanged();
    }

    protected final void setActionEnabled(boolean enabled) {
        // The button stays disabled while the field takes no input, whatever is requested.
        button.setEnabled(enabled && isInputEnabled());
    }

    @Override
    protected JComponent createComponent() {
        // The gap between the editor and the button is the label gap.
        JPanel panel = new JPanel(new BorderLayout(Spacing.getInstance().getLabelGap(), 0));
        panel.setOpaque(false);
        panel.add(getEditorComponent(), BorderLayout.CENTER);
        panel.add(button, BorderLayout.EAST);
        return panel;
    }

    @Override
    protected void updateEnabledState() {
        super.updateEnabledState();
        // Whenever input is enabled, this enables the button again, even after
        // setActionEnabled(false).
        button.setEnabled(isInputEnabled());
    }
}
