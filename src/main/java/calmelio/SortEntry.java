package calmelio;

/**
 * One key of a table sort order: a model column and whether it sorts in reverse.
 */
final class SortEntry {
    /**
     * There is no equals or hashCode, so entries compare by identity.
     */
    private final int column;
    private final boolean reverse;

    public SortEntry(int column, boolean reverse) {
        this.column = column;
        this.reverse = reverse;
    }

    public int getColumn() {
        return column;
    }

    public boolean isReverse() {
        return reverse;
    }
}
