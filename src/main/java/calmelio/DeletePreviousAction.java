/*
 * Backspace-like editing action stored in an ActionMap under the name "delete-previous". On an
 * editable component it removes the selected text, or else the text just before the caret: one
 * char, both halves of a surrogate pair, or a newline together with the spaces and tabs the
 * document reader yields. It returns true only when something was removed.
 */
package calmelio;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

final class DeletePreviousAction extends TextComponentAction {
    private final static DeletePreviousAction instance = new DeletePreviousAction();

    public static void install(ActionMap map) {
        map.put(instance.getValue(Action.NAME), instance);
    }

    private DeletePreviousAction() {
        super("delete-previous");
    }

    @Override
    protected boolean performAction(JTextComponent component, EditorHandler ctx) {
        // Read-only components are left untouched and report false.
        if (! component.isEditable()) {
            return false;
        }
        boolean result = false;
        try {
            javax.swing.text.Document document = component.getDocument();
            Caret caret = component.getCaret();
            int dot = caret.getDot();
            int mark = caret.getMark();
            // Dot and mark can lie either way round, so min and abs give start and length; e.g.
            // dot 3, mark 7 removes 4 chars from 3.
            if (dot != mark) {
                document.remove(Math.min(dot, mark), Math.abs(dot - mark));
                result = true;
            } else if (dot > 0) {
                int length = 1;
                // Two chars are needed to look back at; with the caret at 1 only the char at 0
                // goes.
                if (dot > 1) {
                    String prev = document.getText(dot - 2, 2);
                    char high = prev.charAt(0);
                    char low = prev.charAt(1);
                    // remove both halves of a surrogate pair
                    if (high >= 0xd800 && high <= 0xdbff && low >= 0xdc00 && low <= 0xdfff) {
                        length = 2;
                    } else if (prev.charAt(1) == '\n') {
                        DocumentReader reader = new DocumentReader(document, dot - 1);
                        while (reader.hasPrevious()) {
                            char prevCh = reader.previous();
                            if (!isBlank(prevCh)) {
                                break;
                            }
                            length++;
                        }
                    }
                }
                // E.g. a caret at 5 after a surrogate pair at 3 and 4 removes 2 chars starting at
                // 3.
                document.remove(dot-length, length);
                result = true;
            }
        } catch (BadLocationException e) { }
        return result;
    }

    private boolean isBlank(char prevCh) {
        return prevCh == ' ' || prevCh == '\t';
    }
}
