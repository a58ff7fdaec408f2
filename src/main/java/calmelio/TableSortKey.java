package calmelio;

/**
 * Information about a saved table sort key.
 *
 */
final class TableSortKey implements Persistable {

    private String columnId;
    private boolean reverse;

    /**
     * Creates a key.
     *
     * @param columnId column ID
     * @param reverse whether the order is reversed
     */
    public TableSortKey(String columnId, boolean reverse) {
        Preconditions.checkNotNull(columnId);
        this.columnId = columnId;
        this.reverse = reverse;
    }

    /** Creates a default key. */
    public TableSortKey() {
        // No-op
    }

    /**
     * Returns the column ID.
     *
     * @return column ID
     */
    public String getColumnId() {
        return columnId;
    }

    /**
     * Returns the sort order.
     *
     * @return <code>true</code> if the order is reversed
     */
    public boolean isReverse() {
        return reverse;
    }

    @Override
    public void handleRequest(SettingsWriter writer) {
        writer.putString("id", columnId);
        writer.putBoolean("reverse", reverse);
    }

    @Override
    public void handleResponse(PreferenceAccess reader) throws PreferenceException {
        // Both values are read with null defaults, so a missing key shows up as null rather than a
        // guessed value.
        columnId = reader.getString("id", (String) null);
        Boolean reversed = reader.getBoolean("reverse", (Boolean) null);

        // A stored key is rejected unless both the column and the order are present; the old
        // reverse flag is kept when this throws.
        if (columnId == null || reversed == null) {
            throw new SettingsException("Invalid table sorting");
        }

        reverse = reversed;
    }
}
