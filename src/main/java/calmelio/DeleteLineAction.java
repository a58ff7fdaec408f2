/*
 * Editor action bound to the accelerator mask plus Y that deletes the selection, or the caret's
 * line when nothing is selected. It reports false for a read-only component or on a
 * BadLocationException, and true once the text has been removed.
 */
package calmelio;

import java.awt.event.KeyEvent;
import javax.swing.KeyStroke;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

final class DeleteLineAction extends TextComponentAction {
    public static void install(Keymap keymap) {
        keymap.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_Y, AcceleratorConfig.acceleratorMask), new DeleteLineAction());
    }

    private DeleteLineAction() {
        super("delete-line");
    }

    @Override
    protected boolean performAction(JTextComponent component, EditorHandler context) {
        if (!component.isEditable()) {
            return false;
        } else {
            Document document = component.getDocument();
            Caret caret = component.getCaret();
            int dot = caret.getDot();
            int mark = caret.getMark();

            try {
                int start;
                int end;
                if (dot == mark) {
                    start = TextCaretUtils.findLineBoundary(dot, -1, component);
                    // The end runs one past the forward line boundary so that the line break goes
                    // too; the min keeps the end inside the text, so on a 10-character document
                    // where that boundary is 10 the end stays 10 rather than 11.
                    end = Math.min(TextCaretUtils.findLineBoundary(dot, 1, component) + 1, document.getLength());
                } else {
                    start = Math.min(dot, mark);
                    end = Math.max(dot, mark);
                }

                document.remove(start, end - start);
                return true;
            } catch (BadLocationException e) {
                return false;
            }
        }
    }
}
