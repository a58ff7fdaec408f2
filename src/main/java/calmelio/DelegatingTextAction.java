package calmelio;

import javax.swing.Action;
import javax.swing.text.JTextComponent;

/**
 * Runs the given action of a text component; enabled while the component has a selection.
 */
final class DelegatingTextAction extends ComponentAction {
    DelegatingTextAction(String actionId, JTextComponent source, Action delegate) {
        super(actionId, source, delegate);
    }

    @Override
    protected boolean isEnabledFor(JTextComponent source) {
        // Checked against the component passed in, so enablement follows that component's current
        // selection.
        return TextCaretUtils.hasSelection(source);
    }
}
