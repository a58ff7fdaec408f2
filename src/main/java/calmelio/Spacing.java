package calmelio;

import java.awt.Insets;

/**
 * The standard gaps of the dialogs and forms, in pixels.
 */
public final class Spacing {
    private static final Spacing INSTANCE = new Spacing();

    public static Spacing getInstance() {
        return INSTANCE;
    }

    public static Spacing instance() {
        return INSTANCE;
    }

    public static Spacing create() {
        return INSTANCE;
    }

    private Spacing() {
    }

    /** The margin between a dialog's edge and its content. */
    public Insets insets() {
        return new Insets(12, 12, 12, 12);
    }

    public Insets getInsets() {
        return insets();
    }

    public Insets getDialogInsets() {
        return insets();
    }

    public int getDialogSpacing() {
        return 12;
    }

    public int getColumnGap() {
        return 12;
    }

    public int getRowGap() {
        return 6;
    }

    public int getGap() {
        return getRowGap();
    }

    public int getLabelGap() {
        return 6;
    }

    public int getButtonGap() {
        return 6;
    }

    public int getSmallGap() {
        return 3;
    }

    public int getGroupGap() {
        return 18;
    }
}
