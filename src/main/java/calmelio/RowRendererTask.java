/*
 * Deferred task that renders one table cell with the stored value, row and column. It reads the
 * row's selection state only when it runs, and always passes hasFocus as true.
 */
package calmelio;

import javax.swing.JTable;

class RowRendererTask implements Runnable
{
    final JTable table;
    final Object value;
    final int row;
    final int column;
    final BaseRenderer renderer;

    RowRendererTask( BaseRenderer renderer, JTable t, Object val, int r, int c )
    {
        this.renderer = renderer;
        this.table = t;
        this.value = val;
        this.row = r;
        this.column = c;
    }

    @Override
    public void run()
    {
        renderer.getTableCellRendererComponent( table,
                value, table.isRowSelected( row ),
                true, row, column );
    }
}
