/*
 * Static drag-and-drop helpers: reading a drop event's Transferable by reflection, enabling copy
 * drags on a table or tree, and adding a press listener.
 */
package calmelio;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;

import javax.swing.JComponent;

public final class DragDropSupport
{
    /**
     * The getter's result is cast to Transferable, so it must be null or a Transferable.
     */
    public static Transferable getTransferable( DropTargetDragEvent event )
    {
        // looked up reflectively
        return (Transferable) ReflectionUtils.invokeGetter( event, "getTransferable", null );
    }

    public static void enableTableDrag( AutoScrollTable table )
    {
        // Each call installs a new CopyTransferHandler, which replaces any transfer handler the
        // table already had.
        table.setTransferHandler( new CopyTransferHandler() );
        table.setDragEnabled( true );
    }

    public static void enableListDrag( AutoscrollTree tree )
    {
        tree.setTransferHandler( new CopyTransferHandler() );
        tree.setDragEnabled( true );
    }

    public static void addDragMouseListener( JComponent component )
    {
        component.addMouseListener( new FocusOnPressListener( component ) );
    }
}
