package calmelio;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Creates command buttons.<br>
 * This is a means to keep the buttons synchronized.
 *
 */
public final class ButtonFactory2 {
    /**
     * Button to its action. Only buttons created with a non-null Binding are entered here, so only
     * these get mnemonic bindings.
     */
    private final Map buttons = new HashMap();

    /**
     * Creates a button object and hooks it into all required processes.
     */
    public JButton createButton(final String name,
                                final int commandId,
                                final ConfirmationKind description,
                                final DialogPage page,
                                final ToolbarBuilder2 builder,
                                final Binding state) {
        final TimedAction2 action = new IndexedAction(page, name, commandId);
        return createButton(action, description, builder, state);
    }

    public JButton createButton(final TimedAction2 action, ConfirmationKind description, ToolbarBuilder2 builder, Binding state) {
        final JButton button = builder.createButton(action, description);
        if (state != null) {
            state.register(button);
            buttons.put(button, action);
        }
        return button;
    }

    /**
     * For all buttons:
     * For alphanumeric mnemonic keys, create action for focused
     * accelerator (single letter).
     */
    public void bindMnemonics(final JComponent window) {
        final InputMap inputMap = window.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        final ActionMap actionMap = window.getActionMap();
        JButton current;
        char code;
        TimedAction2 action;
        KeyStroke keyStroke;
        String actionName;
        for (Iterator it = buttons.keySet().iterator(); it.hasNext();) {
            current = (JButton) it.next();
            // Lower-case mnemonics are upper-cased first. Anything outside A to Z, including no
            // mnemonic, gets no binding.
            code = (char) current.getMnemonic();
            code = Character.toUpperCase(code);
            if (code >= 'A' && code <= 'Z') {
                action = (TimedAction2) buttons.get(current);
                // The action key is built from the button text, so two buttons with the same text
                // share one ActionMap entry and the later one wins.
                actionName = "action_" + current.getText();
                actionMap.put(actionName, action);
                // Bare letter with no modifiers, active while any child of the window has focus.
                keyStroke = KeyStroke.getKeyStroke(code, 0, false);
                inputMap.put(keyStroke, actionName);
            }
        }
    }
}
