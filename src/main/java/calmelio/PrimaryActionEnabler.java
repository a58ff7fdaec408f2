/*
 * Editor action enabled exactly when the undo action from the editor's helper is enabled; the
 * source must be a CodeEditor.
 */
package calmelio;

import javax.swing.Action;
import javax.swing.text.JTextComponent;

final class PrimaryActionEnabler extends ComponentAction {
    PrimaryActionEnabler(String actionId, CodeEditor source, Action primary) {
        super(actionId, source, primary);
    }

    protected boolean isPrimaryEnabled(CodeEditor source) {
        return source.getHelper().getUndoAction().isEnabled();
    }

    @Override
    protected boolean isEnabledFor(JTextComponent source) {
        return isPrimaryEnabled((CodeEditor) source);
    }
}
