package calmelio;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

/**
 * Inserts a copy of the selection after it, or of the caret's whole line when nothing is selected.
 * Bound to the platform accelerator plus D.
 */
final class DuplicateSelectionAction extends TextComponentAction {
    public static void install(Keymap keymap) {
        keymap.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_D, AcceleratorConfig.acceleratorMask), new DuplicateSelectionAction());
    }

    private DuplicateSelectionAction() {
        super("duplicate-selection");
    }

    @Override
    protected boolean performAction(JTextComponent component, EditorHandler context) {
        if (!component.isEditable()) {
            // Read-only text is left untouched, and the action counts as not performed.
            return false;
        }
        Document document = component.getDocument();
        Caret caret = component.getCaret();
        int dot = caret.getDot();
        int mark = caret.getMark();

        try {
            if (dot == mark) {
                int start = TextCaretUtils.findLineBoundary(dot, -1, component);
                int end = TextCaretUtils.findLineBoundary(dot, 1, component);
                // The copy goes below the line, so the caret stays on the original line.
                document.insertString(end, "\n" + document.getText(start, end - start), null);
                // The insert goes at or after the caret, so resetting the position keeps the caret
                // where it was.
                component.setCaretPosition(dot);
            } else {
                int start = Math.min(dot, mark);
                int end = Math.max(dot, mark);
                // Inserted right after the selection. For example, "ab" selected at 3 to 5 becomes
                // "abab" over 3 to 7.
                document.insertString(end, document.getText(start, end - start), null);
                // setDot and then moveDot restore the selection on the first copy, in its original
                // direction.
                caret.setDot(mark);
                caret.moveDot(dot);
            }
            return true;
        } catch (BadLocationException e) {
            // A position that is no longer valid makes the action count as not performed instead
            // of throwing.
            return false;
        }
    }
}
