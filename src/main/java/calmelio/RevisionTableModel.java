package calmelio;

import java.awt.Component;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * An extension of AbstractTableModel that allows to measure each cell's width.
 */
public abstract class RevisionTableModel
    extends AbstractTableModel {
    private String[] columnNames;
    private AutoScrollTable renderContext;

    protected RevisionTableModel() {
    }

    public abstract Object getRow(int row);

    /**
     * @return the column names, may be <code>null</code>
     */
    protected abstract String[] buildColumnNames();

    public final void refreshColumns() {
        // Must be called before the column count and names reflect the subclass; until then the
        // model has no columns.
        columnNames = buildColumnNames();
    }

    /**
     * Create an editor for the given cell.
     *
     * @param row    The row to create the editor for
     * @param column The column to create the editor for
     * @return the TableCellEditor for this cell or <code>null</code> if it should
     *         not be editable.
     */
    protected TableCellEditor createEditor(final int row, final int column) {
        // no edits by default
        return null;
    }

    /**
     * Measure the width of the given cell and return its width in pixels.
     *
     * @param row    The row
     * @param column The column
     * @return the preferred width of this cell
     */
    public int measureWidth(final int row, final int column, final boolean simple) {
        // Renders the cell unselected and unfocused, so the width ignores selection styling; the
        // simple flag is not used.
        final TableCellRenderer renderer = createRenderer(row, column);
        final Object value = getValueAt(row, column);

        // determine the width
        return renderer.getTableCellRendererComponent(renderContext, value,
            false, false, row, column).getPreferredSize().width;
    }

    public AutoScrollTable getRenderContext() {
        return renderContext;
    }

    protected void setRenderContext(final AutoScrollTable renderContext) {
        this.renderContext = renderContext;
    }

    public boolean isRowSelectable(final int row) {
        return true;
    }

    protected TableCellRenderer createRenderer(int rowIndex, int column) {
        return new DefaultSettingsPage();
    }

    void prepareComponent(Component c, int rowIndex, int column) {
    }

    /**
     * Return the number of columns we have.
     *
     * @return the number of columns in this model
     */
    @Override
    public int getColumnCount() {
        if (columnNames == null) {
            return 0;
        }
        return columnNames.length;
    }

    /**
     * Return the name of the requested column.
     *
     * @param column the column to return the name for
     * @return the name for the given column
     */
    @Override
    public String getColumnName(final int column) {
        // Out-of-range or unset columns give null instead of an exception.
        if (columnNames == null || column >= columnNames.length) {
            return null;
        }
        return columnNames[column];
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // A cell is editable exactly when an editor can be created for it.
        return createEditor(rowIndex, columnIndex) != null;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // values are not set
    }
}
