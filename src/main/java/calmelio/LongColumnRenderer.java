package calmelio;

/**
 * Right-aligned column for a number of each row; rows are sorted by that number.
 */
abstract class LongColumnRenderer extends DisplayFormatter {

    protected LongColumnRenderer(String name) {
        super(name);
    }

    /** The number of a row object. */
    protected abstract long longValueOf(Object value);

    /** Shows the plain number unless a subclass formats it. */
    @Override
    protected String formatValue(Object value) {
        return String.valueOf(longValueOf(value));
    }

    @Override
    public int compare(Object first, Object second, boolean ascending) {
        // Long.compare gives the sign without the overflow that subtracting two longs could cause.
        // applyOrder applies the ascending flag.
        return Comparisons.applyOrder(Long.compare(longValueOf(first), longValueOf(second)), ascending);
    }
}
