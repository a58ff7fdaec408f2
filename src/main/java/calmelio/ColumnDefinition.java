package calmelio;

import javax.swing.table.TableCellRenderer;

/**
 * Definition of a table column.
 */
public interface ColumnDefinition
{
    /**
     * Returns the name of this column.
     */
    public String getName();

    /**
     * Returns the renderer for this column.
     */
    public TableCellRenderer getRenderer();

    /**
     * Compares the specified objects.
     */
    public int compare(Object a, Object b, boolean sign);

    /**
     * Returns the preferred height for this column.
     */
    public int measureHeight();


    /**
     * Returns the sorter to use for this column.
     */
    public ColumnSorter getSorter();
}
