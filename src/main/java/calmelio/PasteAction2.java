/*
 * Focus-aware paste action, applicable while the editor's document is editable, that runs the
 * editor's own "paste" action with the editor as event source.
 */
package calmelio;

import java.awt.event.ActionEvent;

public final class PasteAction2 extends AbstractFocusAwareAction {
    public PasteAction2(ViewFactory viewFactory) {
        super(viewFactory);
    }

    @Override
    protected boolean isApplicable(CodeEditor editor) {
        return editor.getSourceDocument().isEditable();
    }

    @Override
    protected void perform(CodeEditor editor) {
        editor.getActionMap().get("paste").actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_FIRST, ""));
    }
}
