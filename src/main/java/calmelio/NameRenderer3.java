package calmelio;

/**
 * Column that shows the author of an {@link Entry}'s revision.
 */
final class NameRenderer3 extends ComparatorAdapter {
    public NameRenderer3() {
        super(ColumnNames.authorColumn());
    }

    /**
     * Returns the name shown for {@code entry}.
     */
    protected String nameOf(Entry entry) {
        return entry.getAuthor();
    }

    @Override
    protected String formatValue(Object item) {
        // Items must be entries, otherwise this throws ClassCastException.
        return nameOf((Entry) item);
    }
}
