/*
 * Builds alert dialog pages that offer a single OK button and, when a check box is supplied, show
 * that box beside it; the three factories differ only in message level and in whether a box is
 * given.
 */
package calmelio;

import javax.swing.JButton;
import javax.swing.JCheckBox;

final class CheckBoxButton extends AlertPanel {

    /**
     * Null for the pages built by create and createPlain.
     */
    private final JCheckBox checkBox;

    public static DialogPage create(String title, String text, String details) {
        return new CheckBoxButton(warning, title, text, details, null);
    }

    public static DialogPage createWithBox(
            String title, String text, String details,
            JCheckBox checkBox) {
        return new CheckBoxButton(info, title, text, details, checkBox);
    }

    public static DialogPage createPlain(String title, String text, String details) {
        return new CheckBoxButton(error, title, text, details, null);
    }

    private CheckBoxButton(MessageType level, String title,
                          String text, String details,
                          JCheckBox toggle) {
        super(level, title, text, details);
        this.checkBox = toggle;
    }

    @Override
    protected JButton createButtons(ToolbarBuilder2 builder, Binding binding) {
        // The box is registered with the binding and added to the bar ahead of the OK button.
        if(checkBox != null) {
            binding.register(checkBox);
            builder.addButton(checkBox, ConfirmationKind.CHECKBOX);
        }
        // The OK button is of the CANCEL kind and gets no binding; it is the button returned to
        // the caller.
        return createButton(MessageText.getOk(), 2,
            ConfirmationKind.CANCEL, builder, null);
    }
}
