package calmelio;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * This is an extended {@link ConfigurableTextField} class with an additional toggle button.
 */
public class ToggleTextField extends ConfigurableTextField {

    /**
     * The toggle handler of this field.
     */
    private final ToggleHandler toggle;

    /**
     * Whether the toggle button may be enabled.
     */
    private boolean active = true;

    /**
     * Creates the text field.
     *
     * @param id The key passed on to the super class.
     */
    public ToggleTextField(String id) {
        super(id);
        toggle = new TextFieldToggle(this);
    }

    /**
     * An extension to the original handling, that is sensitive to the state of the toggle button.
     */
    @Override
    protected void updateEnabledState() {
        // The super call runs first so isFieldEnabled() below reflects the updated state.
        super.updateEnabledState();

        boolean enabled = isFieldEnabled();

        // the toggle button is only enabled together with the text field
        getTextComponent().setEnabled(enabled);
        // The toggle needs both the field to be enabled and the active flag set.
        toggle.setEnabled(enabled && active);
    }

    /**
     * Creates the editor component.
     *
     * @return A combined panel with the text component and the toggle button.
     */
    @Override
    protected JComponent getEditorComponent() {
        // The toggle panel wraps the text component, so the field shows text and toggle together.
        return toggle.createPanel(getTextComponent(), true);
    }

    /**
     * This simply registers the local {@link #toggle} for the key binding as well!
     *
     * @return The text field with already registered text keys.
     */
    @Override
    protected JTextField createTextField() {
        JTextField tf = super.createTextField();
        // The toggle key is bound on every text field this method creates.
        toggle.registerKey(tf);
        return tf;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void requestFieldFocus(boolean active) {
        // The parameter shadows the active field; here it only decides whether the window is
        // brought to front.
        JTextComponent _textField = getTextComponent();

        // prepare the selection before the focus is requested
        TextFocusSelector.selectIfNoSelection(_textField);

        if (active) {
            SwingUtils.bringToFront((Component) _textField);
        }

        SwingUtils.requestFocusOn(_textField);
    }

    @Override
    public void registerCommands(Binding commandList) {
        super.registerCommands(commandList);
        // The toggle button is registered after the field's own commands.
        commandList.register(toggle.getButton());
    }

    /**
     * This will return the toggle handler itself.
     *
     * @return The toggle handler.
     */
    protected final ToggleHandler getToggle() {
        return toggle;
    }

    /**
     * This returns the toggle button. This is just a convenience method for
     * <code>{@link #getToggle()}.{@link ToggleHandler#getButton() getButton()}</code>.
     *
     * @return The abstract button for this field.
     */
    public final AbstractButton getToggleButton() {
        return toggle.getButton();
    }

    protected void escapePressed() {
        handleEscape();
    }

    /**
     * This sets whether the toggle button may be enabled and updates the enabled state.
     *
     * @param b Flag whether the toggle button is active or not.
     */
    protected final void setActive(boolean b) {
        // The flag takes effect only through updateEnabledState, so it is called right away.
        active = b;
        updateEnabledState();
    }

}
