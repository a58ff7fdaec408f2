package calmelio;

import java.awt.Insets;

/**
 * Defines default values for UI elements.
 *
 */
public class DialogSpaces {

    /**
     * Defaults, as top, left, bottom, right: frame insets 4,4,3,3 and dialog insets 10,10,9,9.
     * Gaps: horizontal 10, vertical 5, label 4, button 16, group 8.
     */
    private static DialogSpaces current = new DialogSpaces(
            new Insets(4, 4, 3, 3), new Insets(10, 10, 9, 9), 10, 5, 4, 16, 8);

    private final Insets frameInsets;
    private final Insets dialogInsets;
    private final int horizontalGap;
    private final int verticalGap;
    private final int labelGap;
    private final int buttonGap;
    private final int groupGap;

    /**
     * Returns the current default sizes.
     */
    public static DialogSpaces getCurrent() {
        return current;
    }

    /**
     * Sets the current default sizes.
     */
    public static void setCurrent(DialogSpaces dialogSpaces) {
        // Null is rejected so getCurrent never returns null.
        if (dialogSpaces == null) {
            throw new NullPointerException("dialogSpaces must not be null");
        }
        current = dialogSpaces;
    }

    /**
     * Only the insets are checked for null; the gaps are not checked. The insets are stored as
     * passed in, not copied.
     */
    public DialogSpaces(Insets frameInsets, Insets dialogInsets, int horizontalGap, int verticalGap, int labelGap, int buttonGap, int groupGap) {
        if (frameInsets == null) {
            throw new NullPointerException("frameInsets must not be null");
        }
        if (dialogInsets == null) {
            throw new NullPointerException("dialogInsets must not be null");
        }
        this.frameInsets = frameInsets;
        this.dialogInsets = dialogInsets;
        this.horizontalGap = horizontalGap;
        this.verticalGap = verticalGap;
        this.labelGap = labelGap;
        this.buttonGap = buttonGap;
        this.groupGap = groupGap;
    }

    /**
     * Returns a copy of the frame insets.
     *
     * @return Some insets.
     */
    public Insets getFrameInsets() {
        // Returns a copy, so callers can change it without altering the shared defaults.
        return new Insets(frameInsets.top, frameInsets.left, frameInsets.bottom, frameInsets.right);
    }

    /**
     * Returns a copy of the dialog insets.
     *
     * @return Some insets.
     */
    public Insets getDialogInsets() {
        // Returns a copy, for the same reason as getFrameInsets.
        return new Insets(dialogInsets.top, dialogInsets.left, dialogInsets.bottom, dialogInsets.right);
    }

    /**
     * Returns the horizontal gap.
     *
     * @return The width of the gap.
     */
    public int getHorizontalGap() {
        return this.horizontalGap;
    }

    /**
     * Returns the vertical gap.
     *
     * @return The height of the gap.
     */
    public int getVerticalGap() {
        return this.verticalGap;
    }

    /**
     * Returns the label gap.
     *
     * @return The width of the gap.
     */
    public int getLabelGap() {
        return this.labelGap;
    }

    /**
     * Returns the button gap.
     *
     * @return The width of the gap.
     */
    public int getButtonGap() {
        return this.buttonGap;
    }

    /**
     * Returns the group gap.
     *
     * @return The width of the gap.
     */
    public int getGroupGap() {
        return this.groupGap;
    }
}
