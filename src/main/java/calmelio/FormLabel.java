/*
 * Builds form labels whose text may get a trailing colon and whose alignment follows two static
 * switches. Both switches are read when a label is created, so they must be set before the labels
 * are built.
 */
package calmelio;

import javax.swing.JLabel;

/**
 * A label for form fields that can append a colon and be right-aligned.
 */
public final class FormLabel extends TruncatingLabel {
    public static FormLabel createBound(String text, ViewPanel2 binder) {
        return new FormLabel(withColon(text), binder);
    }

    public static JLabel create(String text) {
        return new FormLabel(withColon(text), null);
    }

    private static boolean colonSuffix = false;

    public static void setColonSuffix(boolean suffix) {
        colonSuffix = suffix;
    }

    private static boolean rightAligned = false;

    public static void setRightAligned(boolean aligned) {
        rightAligned = aligned;
    }

    /**
     * Null becomes the empty string. With the colon switch on, "Name" becomes "Name:", while
     * "Name:" and blank text are returned as they are.
     */
    public static String withColon(String text) {
        if (text == null)
            return "";
        else if (colonSuffix && !text.endsWith(":") && StringUtil.trimToNull(text) != null)
            text += ":";
        return  text ;
    }

    private final ViewPanel2 bindingSource;

    /** Constructs a form label for the specified text. */
    private FormLabel(String text, ViewPanel2 binder) {
        super();
        Preconditions.checkNotNull(text);
        this.bindingSource = binder;
        // Alignment is fixed at construction; changing the switch later does not affect existing
        // labels.
        if (rightAligned)
            setHorizontalAlignment(RIGHT);
        this.setText(text);
    }

    @Override
    public String toString() {
        return getText();
    }
}
