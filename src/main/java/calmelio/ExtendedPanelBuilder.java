/*
 * Builds an alert page with a primary button, a cancel button and an optional check box. The
 * static create is the only way to construct it. The private constructor stores its arguments
 * before building, and createButtons then turns them into controls, returning one of the two
 * buttons.
 */
package calmelio;

import javax.swing.JButton;
import javax.swing.JCheckBox;

public final class ExtendedPanelBuilder extends AlertPanel {

    private final String secondaryLabel;
    private final String primaryLabel;
    /**
     * Copied from the constructor's primaryActive; it decides which of the two buttons
     * createButtons returns.
     */
    private final boolean selected;
    /**
     * May be null, in which case createButtons adds no check box.
     */
    private final JCheckBox checkBox;

    /**
     * Takes the title first, while the private constructor takes the message type first; both pass
     * the same values.
     */
    public static DialogPage create(String title, String instruction, String message, MessageType type, String primaryLabel,
                                 String secondaryLabel, boolean primaryActive, JCheckBox checkBox) {
        return new ExtendedPanelBuilder(type, title, instruction, message, primaryLabel, secondaryLabel, primaryActive,
                checkBox);
    }

    private ExtendedPanelBuilder(MessageType type, String title, String instruction, String message, String primaryLabel,
                          String secondaryLabel, boolean primaryActive, JCheckBox checkBox) {
        super(type, title, instruction, message);
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.selected = primaryActive;
        this.checkBox = checkBox;
        // build() runs last because createButtons reads the labels, the check box and the
        // selection flag set above.
        build();
    }

    @Override
    protected JButton createButtons(ToolbarBuilder2 panelBuilder, Binding commandList) {
        // register the check box, if required
        if (checkBox != null) {
            // The check box joins the same binding as the primary button, whereas the secondary
            // button is given none.
            commandList.register(checkBox);
            panelBuilder.addButton(checkBox, ConfirmationKind.CHECKBOX);
        }

        JButton primary = createButton(primaryLabel, 2, ConfirmationKind.PRIMARY, panelBuilder, commandList);
        // Passing null as the binding leaves the cancel button out of commandList; it is created
        // with the value 1, the primary button with 2.
        JButton secondary = createButton(secondaryLabel, 1, ConfirmationKind.CANCEL, panelBuilder, null);
        // Example: primaryActive true returns the button labelled primaryLabel; false returns the
        // one labelled secondaryLabel.
        return selected ? primary : secondary;
    }
}
