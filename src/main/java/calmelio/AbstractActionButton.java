/*
 * Supplies a form's button from one close action, built once per instance; on the Apple look and
 * feel no action exists and createButton returns null.
 */
package calmelio;

import javax.swing.JButton;

public abstract class AbstractActionButton extends FormPanel {
    private final TimedAction2 action = PlatformInfo
            .isAppleLookAndFeel() ? null
            : new IndexedAction(this, MessageText.getClose(), 0);

    protected AbstractActionButton() {
    }

    @Override
    protected final JButton createButton(final ToolbarBuilder2 builder) {
        if (action == null) {
            return null;
        }
        return builder.createButton(action, ConfirmationKind.DEFAULT);
    }
}
