package calmelio;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

/**
 * Copy action; with no selection it copies the whole current line and leaves the caret where it
 * was.
 */
final class CopyToClipboardAction extends TextComponentAction {

    private static final CopyToClipboardAction INSTANCE = new CopyToClipboardAction();

    /**
     * Registered under the standard copy action name, so it replaces the default copy binding.
     */
    public static void install(ActionMap am) {
        // The name is DefaultEditorKit.copyAction, so this replaces any copy action already in the
        // map.
        am.put(INSTANCE.getValue(Action.NAME), INSTANCE);
    }

    private CopyToClipboardAction() {
        super(DefaultEditorKit.copyAction);
    }

    @Override
    protected boolean performAction(JTextComponent tc, EditorHandler e) {
        if (TextCaretUtils.hasNoSelection(tc)) {
            // Saved before the line is selected, since the selection moves the caret.
            int caret = tc.getCaretPosition();
            TextCaretUtils.selectLine(tc);
            tc.copy();
            // Restoring the caret also drops the line selection.
            tc.setCaretPosition(caret);
        } else {
            tc.copy();
        }
        // Always reports the action as handled.
        return true;
    }
}
