package calmelio;

/**
 * Column that shows the label of an {@link Entry}.
 */
final class NameRenderer3 extends ComparatorAdapter {
    public NameRenderer3() {
        // The column title comes from the author column name, while the cells show the entry's
        // label.
        super(ColumnNames.authorColumn());
    }

    /**
     * Returns the name shown for {@code entry}.
     */
    protected String nameOf(Entry entry) {
        return entry.getLabel();
    }

    @Override
    protected String formatValue(Object item) {
        // Items must be entries, otherwise this throws ClassCastException.
        return nameOf((Entry) item);
    }
}
