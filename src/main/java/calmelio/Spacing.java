/*
 * One shared instance hands out the gaps. Most getters ask DialogSpaces.getCurrent() on every
 * call, so a later change of the current spaces shows in later results. Only the dialog spacing of
 * 12 and the small gap of 3 are fixed.
 */
package calmelio;

import java.awt.Insets;

/**
 * The standard gaps of the dialogs and forms, in pixels, read from the current DialogSpaces.
 */
public final class Spacing {
    private static final Spacing INSTANCE = new Spacing();

    /**
     * getInstance, instance and create all return this same object; none of them makes a new one.
     */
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
        return DialogSpaces.getCurrent().getDialogInsets();
    }

    /**
     * getInsets and getDialogInsets both give the same value as insets().
     */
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
        return DialogSpaces.getCurrent().getHorizontalGap();
    }

    public int getRowGap() {
        return DialogSpaces.getCurrent().getVerticalGap();
    }

    /**
     * The general gap is the row (vertical) gap, not the column gap.
     */
    public int getGap() {
        return getRowGap();
    }

    public int getLabelGap() {
        return DialogSpaces.getCurrent().getLabelGap();
    }

    public int getButtonGap() {
        return DialogSpaces.getCurrent().getButtonGap();
    }

    public int getSmallGap() {
        return 3;
    }

    public int getGroupGap() {
        return DialogSpaces.getCurrent().getGroupGap();
    }
}
