/*
 * Adds extra key bindings and actions to a Swing text component. install puts keystrokes and
 * actions into the component's input and action maps, then gives it a keymap that every installed
 * component shares.
 */
package calmelio;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

public final class TextComponentKeymaps {
    private static Keymap sharedKeymap;

    public static void install(JTextComponent component) {
        bindActions(component.getInputMap(), component.getActionMap());
        component.setKeymap(getOrCreateKeymap(component));
    }

    /**
     * Built once as a child of the first component's keymap, with the extra key actions installed
     * into it. Later components reuse it unchanged, so their own original keymaps never become its
     * parent.
     */
    private static Keymap getOrCreateKeymap(JTextComponent component) {
        if(sharedKeymap == null) {
            sharedKeymap = JTextComponent.addKeymap(null, component.getKeymap());
            SmartHomeAction.install(sharedKeymap);
            DeleteLineAction.install(sharedKeymap);
            DuplicateSelectionAction.install(sharedKeymap);
            ScrollKeyAction.install(sharedKeymap);
            TextCompletionAction.install(sharedKeymap);
        }
        return sharedKeymap;
    }

    private static void bindActions(InputMap inputs, ActionMap actions) {
        // The strings are action names looked up in the action map: accelerator-Insert copies,
        // Shift-Insert pastes, Shift-Delete cuts and Ctrl-W selects a word.
        inputs.put(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, AcceleratorConfig.acceleratorMask), "copy-to-clipboard");
        inputs.put(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.SHIFT_MASK), "paste-from-clipboard");
        inputs.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.SHIFT_MASK), "cut-to-clipboard");
        inputs.put(KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK), "select-word");
        SmartEnterAction.install(actions);
        CutAction2.install(actions);
        CopyToClipboardAction.install(actions);
        DeletePreviousAction.install(actions);
        CaretBackwardAction.install(actions);
        CaretForwardAction.register(actions);
        SelectWordAction.install(actions);
    }
}
