/*
 * Base for form panels whose buttons all come from one shared ButtonFactory2.
 * createButton(builder) makes a fresh Binding, lets the subclass's override chain add its buttons,
 * then applies the binding. A subclass overrides createButton(builder, state), createButtons or
 * createToolbarButton; if it overrides none of them, the chain ends in
 * UnsupportedOperationException. After initialize, mnemonics are bound over the content panel, and
 * initial focus moves to the default button when there is one.
 */
package calmelio;

import javax.swing.JButton;

public abstract class BasePanel
    extends FormPanel
{
    @Override
    protected final JButton createButton(ToolbarBuilder2 builder) {
        Binding state = Binding.create();
        JButton button = createButton(builder, state);
        // apply runs only after every button of this call has been created against state.
        state.apply();
        return button;
    }

    /**
     * Shared by every button helper below and by the mnemonic binding in initialize.
     */
    private final ButtonFactory2 factory2 = new ButtonFactory2();
    protected BasePanel()
    {
    }

    @Override
    protected void initialize()
    {
        super.initialize();
        factory2.bindMnemonics(getContentPanel());
    }

    @Override
    protected final void requestInitialFocus()
    {
        super.requestInitialFocus();
        JButton button = getDefaultButton();
        // With no default button, focus stays where the superclass's requestInitialFocus put it.
        if (button != null) {
            button.requestFocusInWindow();
        }
    }

    protected final JButton createNamedButton(
        String text,
        int mnemonic,
        ConfirmationKind kind,
        ToolbarBuilder2 builder,
        Binding state)
    {
        return factory2.createButton(text, mnemonic, kind,
            this, builder, state);
    }

    protected final JButton createActionButton(
        TimedAction2 action,
        ConfirmationKind kind,
        ToolbarBuilder2 builder,
        Binding state)
    {
        return factory2.createButton(action, kind,
            builder, state);
    }

    /**
     * Adds the page's buttons; the default passes on to createButtons.
     */
    protected JButton createButton(
        ToolbarBuilder2 builder,
        Binding state)
    {
        return createButtons(builder, state);
    }

    protected JButton createButtons(ToolbarBuilder2 builder, Binding state)
    {
        return createToolbarButton(builder, state);
    }

    /**
     * End of the default override chain; reaching it means the subclass supplied no buttons.
     */
    protected JButton createToolbarButton(ToolbarBuilder2 builder, Binding state)
    {
        throw new UnsupportedOperationException("createButton needs to be overridden");
    }

    protected final JButton createButton(String text, int result, ConfirmationKind kind,
        ToolbarBuilder2 builder, Binding state)
    {
        return createNamedButton(text, result, kind, builder, state);
    }

    /**
     * Same result as createButton(text, ...): both delegate to createNamedButton.
     */
    protected final JButton addButton(String text, int result, ConfirmationKind kind,
        ToolbarBuilder2 builder, Binding state)
    {
        return createNamedButton(text, result, kind, builder, state);
    }

    protected final JButton addButton(TimedAction2 action, ConfirmationKind kind,
        ToolbarBuilder2 builder, Binding state)
    {
        return createActionButton(action, kind, builder, state);
    }
}
