/*
 * Sort and display rule for the log-message column. Cells show the message with line breaks turned
 * into spaces, while sorting compares the raw messages as nullable Comparables and reverses the
 * result for descending order.
 */
package calmelio;

final class TextColumnComparator extends RevisionComparatorBase {
    public TextColumnComparator() {
        super(Strings.getLogMessageColumn());
    }

    protected String getDisplayText(final FileMatcher2 value) {
        // Each '\n' becomes a space so the message fits on one line.
        return value.getMessage().replace('\n', ' ');
    }

    public int compareValues(final FileMatcher2 revision1,
                             final FileMatcher2 revision2, final boolean descending) {
        // The comparison uses the unchanged message, so two texts that differ only in a newline
        // versus a space still order differently.
        return Comparisons.applyOrder(Comparisons.compareNullable(
                (Comparable) revision1.getMessage(), (Comparable) revision2.getMessage()), descending);
    }

    @Override
    protected String formatValue(final Object value) {
        return getDisplayText((FileMatcher2) value);
    }

    @Override
    public int compare(final Object value1, final Object value2, final boolean descending) {
        // Both values must be FileMatcher2 objects, or the cast throws ClassCastException.
        return compareValues((FileMatcher2) value1, (FileMatcher2) value2, descending);
    }
}
