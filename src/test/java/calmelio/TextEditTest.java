/*
 * Checks undo, redo and word completion in text components by running the actions their key
 * bindings name, with no real key events sent. The undo test builds its field through
 * UndoRedoSupport and edits the document directly. Each press call then runs the action bound to Z
 * with the given modifiers, so each call is one undo (menu key) or one redo (menu key plus Shift).
 */
package calmelio;

import static org.junit.Assert.assertEquals;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.junit.Test;

/**
 * Undo and redo in text fields, through their key bindings.
 */
public class TextEditTest {

    /**
     * Resolves the key stroke to an action key in the focused input map, then resolves that key to
     * an action in the field's action map.
     */
    private static void press(JTextField field, int modifiers) {
        Object key = field.getInputMap(JComponent.WHEN_FOCUSED).get(KeyStroke.getKeyStroke(KeyEvent.VK_Z, modifiers));
        field.getActionMap().get(key).actionPerformed(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, ""));
    }

    @Test
    public void undoAndRedoEdits() throws Exception {
        JTextField field = UndoRedoSupport.createTextField();
        field.getDocument().insertString(0, "abc", null);
        field.getDocument().insertString(3, "def", null);
        // The two inserts are separate edits, so undo steps back one insert at a time: "abcdef" to
        // "abc", then to "".
        press(field, KeyMasks.MENU_MASK);
        assertEquals("abc", field.getText());
        press(field, KeyMasks.MENU_MASK);
        assertEquals("", field.getText());
        press(field, KeyMasks.MENU_MASK | KeyEvent.SHIFT_DOWN_MASK);
        assertEquals("abc", field.getText());
        press(field, KeyMasks.MENU_MASK | KeyEvent.SHIFT_DOWN_MASK);
        assertEquals("abcdef", field.getText());
        // Nothing more to redo: the key does nothing.
        press(field, KeyMasks.MENU_MASK | KeyEvent.SHIFT_DOWN_MASK);
        assertEquals("abcdef", field.getText());
    }

    @Test
    public void completionOffersTheFirstWordOfTheText() throws Exception {
        JTextArea area = new JTextArea("commit and co");
        TextComponentKeymaps.install(area);
        area.setCaretPosition(area.getDocument().getLength());
        // Ctrl+Space is looked up in the keymap that TextComponentKeymaps installed, not in the
        // input map. With the caret at the end, the prefix "co" becomes "commit", the word earlier
        // in the text.
        area.getKeymap().getAction(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, KeyEvent.CTRL_DOWN_MASK))
                .actionPerformed(new ActionEvent(area, ActionEvent.ACTION_PERFORMED, ""));
        assertEquals("commit and commit", area.getText());
    }
}
