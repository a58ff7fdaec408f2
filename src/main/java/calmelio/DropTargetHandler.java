package calmelio;

import java.awt.Container;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetListener;
import java.util.List;

import javax.swing.JViewport;
import javax.swing.SwingUtilities;

/**
 * Drop target of a table for rows dragged within this program: a subclass finds where the dragged
 * items would go, that place's marker is shown while dragging, and the subclass takes the items on
 * the drop.
 */
public abstract class DropTargetHandler extends GlassPaneOverlay {

    protected final AutoScrollTable table;

    /**
     * @return the marker of the place the items would go to, null when they can't be dropped here
     */
    protected abstract Stateful findDropItem(List list, Point point, AutoScrollTable table);

    protected abstract void dropItems(Stateful target, List list);

    protected DropTargetHandler(AutoScrollTable table) {
        super(table);
        this.table = table;
        // The viewport is known only once the table has been put into its scroll pane.
        DropTargetListener listener = new FileDropListener(this);
        // If the table already sits in a viewport, the targets are set now; otherwise a hierarchy
        // listener waits for that.
        if (!attachToParent(table, listener)) {
            table.addHierarchyListener(new DropTargetRemover(table, listener));
        }
    }

    /**
     * Makes the table and its viewport drop targets, so that drops below the last row count too.
     *
     * @return false while the table is not in a viewport yet
     */
    static boolean attachToParent(AutoScrollTable table, DropTargetListener listener) {
        Container parent = table.getParent();
        if (!(parent instanceof JViewport)) {
            return false;
        }
        // ACTION_MOVE only: copy and link drags are not offered to these targets.
        new DropTarget(table, DnDConstants.ACTION_MOVE, listener);
        new DropTarget(parent, DnDConstants.ACTION_MOVE, listener);
        return true;
    }

    /** Shows the marker of the given place, or none for null. */
    final void setDropLocation(Stateful target) {
        setOverlay(target);
    }

    final void handleDragOver(DropTargetDragEvent event) {
        // A drag that carries no TreeSelection gets no target and is rejected.
        TreeSelection selection = TreeNodeTransferable.fromDropEvent(event);
        List list = selection != null ? selection.getChildren() : null;
        Stateful target = null;
        if (list != null) {
            // The location is relative to whichever component got the event, the table or its
            // viewport. Converting it to table coordinates lets findDropItem treat both alike.
            Point point = SwingUtilities.convertPoint(event.getDropTargetContext().getComponent(),
                    event.getLocation(), table);
            target = findDropItem(list, point, table);
        }
        // Set to null when nothing fits, so no old marker stays after the pointer leaves a valid
        // place.
        setDropLocation(target);
        if (target != null) {
            event.acceptDrag(event.getDropAction());
        } else {
            event.rejectDrag();
        }
    }

    final void handleDrop(DropTargetDropEvent event) {
        // The target is the marker that handleDragOver showed last; it is not recomputed from the
        // drop point.
        Stateful target = (Stateful) getOverlay();
        // Cleared before any check, so the marker goes away whether the drop is accepted or
        // rejected.
        setDropLocation(null);
        TreeSelection selection = TreeNodeTransferable.fromTransferable(event.getTransferable());
        // Drags released within a moment of starting are taken as accidental.
        if (target == null || selection == null || selection.getChildren() == null
                || !selection.isExpanded()) {
            event.rejectDrop();
            return;
        }
        // The drop is accepted before the items are taken, and dropComplete follows them.
        event.acceptDrop(event.getDropAction());
        dropItems(target, selection.getChildren());
        event.dropComplete(true);
    }
}
