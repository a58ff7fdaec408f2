package calmelio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.TableCellRenderer;

/**
 * Table model of the file chooser's file list: one FileInfo a row, shown in the name, size and
 * modified columns.
 */
final class StandardCheckers extends RowCountTableModel {
    private final List columns;
    private List rows = new ArrayList();

    static StandardCheckers createDefaultChecks() {
        return new StandardCheckers(Arrays.asList(new ColumnDefinition[] {
            new RevisionComboRenderer(), new EntryColumn(), new ChangeKeyComparator()}));
    }

    private StandardCheckers(List columns) {
        this.columns = columns;
        // The column names come from the column definitions, so the columns are set before this
        // call.
        refreshColumns();
    }

    @Override
    public void loadRows(List rows) {
        // Copies the list, so later changes to the caller's list do not alter the rows.
        this.rows = new ArrayList(rows);
        refresh();
    }

    @Override
    public int countDataRows() {
        return rows.size();
    }

    @Override
    public Object getRow(int row) {
        return rows.get(row);
    }

    @Override
    public Object getValueAt(int row, int column) {
        // The columns format the whole FileInfo themselves.
        return getRow(row);
    }

    @Override
    protected String[] buildColumnNames() {
        String[] names = new String[columns.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = column(i).getName();
        }
        return names;
    }

    @Override
    protected TableCellRenderer createRenderer(int rowIndex, int column) {
        // The renderer depends on the column only; the row index is ignored.
        return column(column).getRenderer();
    }

    /** Compares two rows by the given column; SortingTableModel sorts with it. */
    @Override
    public int getColumnWidth(int row, int otherRow, int column, boolean reverse) {
        // Each column orders its own values; reverse is passed through unchanged.
        return column(column).compare(getRow(row), getRow(otherRow), reverse);
    }

    private ColumnDefinition column(int index) {
        return (ColumnDefinition) columns.get(index);
    }
}
