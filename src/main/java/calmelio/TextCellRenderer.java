package calmelio;

/**
 * Label cell renderer that shows null as empty text and passes any other value to format, which
 * subclasses may override.
 */
public abstract class TextCellRenderer extends LabelCellRenderer {
    public TextCellRenderer(final TextAlign align) {
        super(align);
    }

    @Override
    protected final String formatValue(final Object value, final int index) {
        if (value == null) {
            return "";
        }
        return format(value);
    }

    protected String format(final Object value) {
        return SwingUtils.displayText(value);
    }
}
