package calmelio;

final class TextColumnComparator extends RevisionComparatorBase {
    public TextColumnComparator() {
        super(Strings.getTextColumnName());
    }

    protected String getDisplayText(final RevisionInfo value) {
        // Line breaks show as spaces so the text stays on one cell line.
        return value.getText().replace('\n', ' ');
    }

    public int compareValues(final RevisionInfo revision1,
                             final RevisionInfo revision2, final boolean descending) {
        // Sorts on the raw text with line breaks kept; nulls go through compareNullable before the
        // order is applied.
        return Comparisons.applyOrder(Comparisons.compareNullable(
                (Comparable) revision1.getText(), (Comparable) revision2.getText()), descending);
    }

    @Override
    protected String formatValue(final Object value) {
        return getDisplayText((RevisionInfo) value);
    }

    @Override
    public int compare(final Object value1, final Object value2, final boolean descending) {
        return compareValues((RevisionInfo) value1, (RevisionInfo) value2, descending);
    }
}
