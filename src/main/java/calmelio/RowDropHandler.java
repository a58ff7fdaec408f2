/*
 * Drop handler for a table that reorders rows through a ListEditor. findDropItem turns the mouse
 * point into an insertion row and asks the editor whether the dragged list may go there. dropItems
 * then inserts it at that row.
 */
package calmelio;

import java.awt.Point;
import java.util.List;

public final class RowDropHandler extends DropTargetHandler
{
    private final ListEditor rowOrder;

    public static void installIfEnabled( AutoScrollTable table, ListEditor order )
    {
        if ( JavaVersion.isJava15OrLater() ) {
            // The new handler is not kept. Before Java 1.5 nothing is created.
            new RowDropHandler( table, order );
        }
    }

    public RowDropHandler( AutoScrollTable table, ListEditor order )
    {
        super( table );
        // A ColumnSelectTable is refused.
        Preconditions.checkTrue( !( table instanceof ColumnSelectTable ) );
        rowOrder = Preconditions.checkNotNull( order );
    }

    @Override
    protected TableRowBounds findDropItem( List list, Point point, AutoScrollTable table )
    {
        int row = computeRowIndex( point, table );
        // Null means there is no drop target when the editor refuses the list at this row.
        if ( !rowOrder.canInsert( list, row ) ) {
            return null;
        }
        return TableRowBounds.forRow( row, table );
    }

    protected void applyDrop( TableRowBounds bounds, List list )
    {
        int rowIndex = bounds.getRowIndex();
        rowOrder.insert( list, rowIndex );
    }

    /**
     * Points in the lower half of a row insert after it, and the result is capped at the list
     * size. With row height 20, y = 35 gives 2 and y = 25 gives 1. With size 3 and y = 200, it
     * gives 3, the bottom position.
     */
    private int computeRowIndex( Point point, AutoScrollTable table )
    {
        int rowHeight = table.getRowHeight();
        // Floor of y divided by row height, clamped at 0 for points above the table.
        int max = Math.max( 0, point.y / rowHeight );
        int size = rowOrder.size();
        // The editor's size must lie between 0 and the table's row count.
        Preconditions.checkTrue( RangeUtils.inRange( 0L, size, table.getRowCount() ) );
        // can drop to bottom-most position
        return Math.min( ( point.y > max * rowHeight + rowHeight / 2 ) ? max + 1 : max, size );
    }

    @Override
    protected void dropItems( Stateful bounds, List list )
    {
        // The cast expects the TableRowBounds that findDropItem produces.
        applyDrop( (TableRowBounds) bounds, list );
    }
}
