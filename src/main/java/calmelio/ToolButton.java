package calmelio;

import javax.swing.JButton;

/**
 * Question alert page with three buttons, for the ok text, the plus text and the cancel text,
 * added in that order.
 */
public final class ToolButton extends AlertPanel {

    private final String label;
    private final String tooltip;
    private final String command;
    private final boolean primary;

    public static DialogPage create(
            String title, String text, String details,
            String ok, String plus, boolean primary) {
        // The third button always gets the standard cancel text from MessageText.
        return new ToolButton(title, text, details,
            ok, plus, MessageText.getCancel(), primary);
    }

    private ToolButton(String title, String text, String details,
            String tooltip, String skip, String command, boolean primary) {
        super(question, title, text, details);
        this.label = tooltip;
        this.tooltip = skip;
        this.command = command;
        this.primary = primary;
    }

    @Override
    protected JButton createButtons(ToolbarBuilder2 builder, Binding binding) {
        JButton next = createButton(label, 8, ConfirmationKind.DEFAULT, builder, binding);
        // The second button's kind is PRIMARY only when the primary flag is set; the first button,
        // not this one, is the one returned.
        createButton(tooltip, 4, primary ? ConfirmationKind.PRIMARY : ConfirmationKind.DEFAULT, builder, binding);
        createButton(command, 1, ConfirmationKind.CANCEL, builder, null);
        return next;
    }
}
