package calmelio;

/**
 * Common base class for comparators that need to compare by name.
 *
 */
public abstract class NameComparator5 extends ValueComparator
{
    /**
     * Creates a comparator.
     *
     * @param formatter Formatting the value used for comparison.
     */
    protected NameComparator5(final ValueFormatter formatter)
    {
        super("Name");

        this.formatter = formatter;
    }

    /**
     * Performs the actual comparison.
     *
     * @param value1  The first value to compare.
     * @param value2  The second value to compare.
     * @param reverse If {@code true}, reverse the order.
     *
     * @return The result of the comparison.
     */
    @Override
    public final int compare(final Object value1, final Object value2,
                                   final boolean reverse)
    {
        // Both values pass through the same formatter, so the order follows the formatted text
        // rather than the raw objects. The reverse flag is applied to the name comparison result.
        return Comparisons.applyOrder(
            StringUtils.compareNames(formatter.format(value1), formatter.format(value2)),
            reverse
        );
    }

    /**
     * Formats the specified value as a string.
     *
     * @param value The value to format.
     *
     * @return A string representing the value.
     */
    @Override
    protected final String formatValue(final Object value)
    {
        return formatter.format(value);
    }

    private final ValueFormatter formatter;
}
