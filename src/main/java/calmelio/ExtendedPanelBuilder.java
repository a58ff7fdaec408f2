package calmelio;

import javax.swing.JButton;
import javax.swing.JCheckBox;

/**
 * An alert of any message type that offers an option and a cancel button, and optionally a check
 * box; choosing the option gives the confirmed result 2, cancelling 1.
 */
final class ExtendedPanelBuilder extends AlertPanel {
    private final String optionText;
    private final String cancelText;
    private final boolean optionIsDefault;
    private final JCheckBox checkBox;

    public static DialogPage create(String title, String message, String details, MessageType type,
            String optionText, String cancelText, boolean optionIsDefault, JCheckBox checkBox) {
        return new ExtendedPanelBuilder(title, message, details, type, optionText, cancelText,
                optionIsDefault, checkBox);
    }

    private ExtendedPanelBuilder(String title, String message, String details, MessageType type,
            String optionText, String cancelText, boolean optionIsDefault, JCheckBox checkBox) {
        super(type, title, message, details);
        this.optionText = (String) Preconditions.checkNotNull(optionText);
        this.cancelText = (String) Preconditions.checkNotNull(cancelText);
        this.optionIsDefault = optionIsDefault;
        this.checkBox = checkBox;
    }

    @Override
    protected JButton createButtons(ToolbarBuilder2 builder, Binding binding) {
        if (checkBox != null) {
            binding.register(checkBox);
            builder.addButton(checkBox, ConfirmationKind.CHECKBOX);
        }
        JButton option = createButton(optionText, 2, ConfirmationKind.AFFIRM, builder, binding);
        // Cancel gets no mnemonic binding, like the cancel buttons of the other alerts.
        JButton cancel = createButton(cancelText, 1, ConfirmationKind.CANCEL, builder, null);
        return optionIsDefault ? option : cancel;
    }
}
