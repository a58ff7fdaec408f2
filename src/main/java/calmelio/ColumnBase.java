package calmelio;

import javax.swing.table.TableCellEditor;

/**
 * Left-aligned table column whose cells show a text taken from the row object; rows are ordered
 * by that text unless a subclass compares them itself.
 */
abstract class ColumnBase extends ValueComparator {

    private ColumnSorter sorter;

    protected ColumnBase(String name) {
        super(name);
    }

    public void setSorter(ColumnSorter sorter) {
        this.sorter = sorter;
    }

    @Override
    public ColumnSorter getSorter() {
        // Null until setSorter is called; such columns are then sorted through compare.
        return sorter;
    }

    /** The cell text of a row object. */
    protected abstract String getText(Object value);

    @Override
    protected final String formatValue(Object value) {
        return getText(value);
    }

    /**
     * The editor of this column's cells, or null when they are not edited (the default).
     */
    protected TableCellEditor createEditor() {
        return null;
    }

    @Override
    public int compare(Object first, Object second, boolean ascending) {
        // Subclasses that order rows differently override this instead of the text.
        return compareValues(first, second, ascending);
    }
}
