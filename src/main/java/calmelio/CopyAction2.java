package calmelio;

import java.awt.event.ActionEvent;

/**
 * Copy is offered for every focused editor, read-only ones included.
 */
public final class CopyAction2 extends AbstractFocusAwareAction {

    public CopyAction2(ViewFactory viewFactory) {
        super(viewFactory);
    }

    @Override
    protected boolean isApplicable(CodeEditor editor) {
        // Always true, so read-only editors offer copy too.
        return true;
    }

    /**
     * Delegates to the editor's own "copy" action from its action map.
     */
    @Override
    protected void perform(CodeEditor editor) {
        // The event's source is the editor and its command is empty.
        editor.getActionMap().get("copy").actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, ""));
    }
}
