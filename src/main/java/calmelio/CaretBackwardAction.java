/*
 * Caret-left actions for text components: one shared instance moves the caret and the other
 * extends the selection, and install puts both into an ActionMap. Each steps back one offset
 * unless it is already at the boundary, which is the line start when the editor limits left and
 * right moves to a line and offset 0 otherwise.
 */
package calmelio;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

final class CaretBackwardAction extends TextComponentAction {
    private static final Action caretBackward = new CaretBackwardAction("caret-backward", false);
    private static final Action selectionBackward = new CaretBackwardAction("selection-backward", true);
    private final boolean selecting;

    /**
     * Registers both shared instances under their Name values, caret-backward and
     * selection-backward.
     */
    public static void install(ActionMap map) {
        map.put(caretBackward.getValue("Name"), caretBackward);
        map.put(selectionBackward.getValue("Name"), selectionBackward);
    }

    public CaretBackwardAction(String name, boolean selecting) {
        super(name);
        this.selecting = selecting;
    }

    @Override
    protected boolean performAction(JTextComponent component, EditorHandler context) {
        try {
            Caret caret = component.getCaret();
            int dot = caret.getDot();

            if (selecting) {
                // Nothing moves at or before the boundary: with line limiting on, a dot of 10 on a
                // line starting at 10 returns false.
                if (dot <= findPreviousBoundary(dot, component, context))
                    return false;

                caret.moveDot(dot - 1);
                return true;

            } else {

                int mark = caret.getMark();
                // With no selection, the caret steps one left unless it is already at the
                // boundary.
                if (mark == dot) {
                    if (mark <= findPreviousBoundary(mark, component, context))
                        return false;

                    caret.setDot(mark - 1);

                } else {
                    // A selection collapses to its left end without stepping further.
                    caret.setDot(Math.min(mark, dot));
                }

                return true;
            }

        } catch (BadLocationException e) {
            // An offset the document rejects counts as no move.
            return false;
        }
    }

    private int findPreviousBoundary(int offset, JTextComponent component, EditorHandler context) throws BadLocationException {
        return context != null && context.isCursorLeftRightLimitToLine() ? TextCaretUtils.lineStartOffset(offset, component) : 0;
    }
}
