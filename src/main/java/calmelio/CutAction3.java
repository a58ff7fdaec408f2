/*
 * Cut command for a CodeEditor. It applies only when the editor's source document is editable, and
 * it runs the action registered under "cut" in the editor's action map.
 */
package calmelio;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public final class CutAction3 extends AbstractFocusAwareAction {
    public CutAction3(ViewFactory model) {
        super(model);
    }

    protected boolean isApplicable(CodeEditor editor) {
        return editor.getSourceDocument().isEditable();
    }

    protected void perform(CodeEditor editor) {
        final Action cut = editor.getActionMap().get("cut");
        // Delegates to the component's own cut action rather than using the clipboard directly.
        cut.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, ""));
    }
}
