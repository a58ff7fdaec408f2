package calmelio;

import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JComponent;

/**
 * A text field for a whole number between a lower and an upper bound.
 */
public class IntegerOption extends TargetHolder2 {
    private final TextFormat format;
    private final int min;
    private final int max;

    public IntegerOption(ConfigurableTextField field, TextFormat format, int min, int max) {
        super(field, format.getMaxLength(), format.getFilter());
        this.format = format;
        this.min = min;
        this.max = max;
    }

    public static IntegerOption create(String label, int min, int max) {
        return NumberedEditorFactory.createNumberedEditor(label, min, max);
    }

    /** Whole numbers without grouping, at most {@code limit} characters wide (0: no limit). */
    public static TextFormat createFormat(int limit, TextAlign style) {
        NumberFormat numberFormat = NumberFormat.getIntegerInstance();
        // Without grouping, 1000 is written "1000", not "1,000", which parseInt can read back.
        numberFormat.setGroupingUsed(false);
        return new FormatValueConverter(numberFormat, limit, style);
    }

    /**
     * Reads a whole number from the text; a missing, unreadable or out-of-range value is refused
     * with a message about the field.
     */
    public static int parse(String text, String label, ViewPanel2 field, int min, int max)
            throws ValidationException {
        // Spaces around the number are ignored; "" and "  " are reported as empty, not as invalid.
        if (text == null || text.trim().length() == 0) {
            throw new ValidationException(field, MessageText.getTextEmptyMessage(label));
        }
        int value;
        try {
            value = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new ValidationException(field, MessageText.getInvalidValueMessage(label));
        }
        // Both bounds are inclusive: with min 1 and max 10, 1 and 10 pass and 11 is refused.
        if (value < min || value > max) {
            throw new ValidationException(field,
                    MessageText.getValueOutOfRange(text.trim(), label, min + " - " + max));
        }
        return value;
    }

    public ConfigurableTextField getField() {
        return getTarget();
    }

    public JComponent getComponent() {
        return getTarget().getToolbar();
    }

    public int getValue() throws ValidationException {
        String text = getTarget().getTextOrNull();
        try {
            // The format reads the text the way it was written by setValue.
            if (text != null) {
                format.parse(text.trim());
            }
        } catch (ParseException e) {
            throw new ValidationException(getTarget(), MessageText.getInvalidValueMessage(getTarget().getTitle()));
        }
        // parseInt fixes the value; the format only screens the text.
        return parse(text, getTarget().getTitle(), getTarget(), min, max);
    }

    public void setValue(int value) {
        // Written with the same format that getValue checks against.
        getTarget().setText(format.format(Integer.valueOf(value)));
    }
}
