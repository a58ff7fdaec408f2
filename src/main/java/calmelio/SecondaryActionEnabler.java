package calmelio;

import javax.swing.Action;
import javax.swing.text.JTextComponent;

/**
 * Mirrors the enabled state of the editor helper's secondary action.
 */
final class SecondaryActionEnabler extends ComponentAction {
    SecondaryActionEnabler(String actionId, CodeEditor source, Action secondary) {
        super(actionId, source, secondary);
    }

    protected boolean isSecondaryEnabled(CodeEditor source) {
        return source.getHelper().getRedoAction().isEnabled();
    }

    @Override
    protected boolean isEnabledFor(JTextComponent source) {
        // Only CodeEditor sources are valid here. Any other component fails the cast.
        return isSecondaryEnabled((CodeEditor) source);
    }
}
