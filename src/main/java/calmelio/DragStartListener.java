/*
 * Ends any pending list selection adjustment recorded in a one-element flag array, then hands the
 * drag gesture to the owning row-drag support.
 */
package calmelio;

import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;

import javax.swing.ListSelectionModel;

class DragStartListener implements DragGestureListener{

    final boolean[] adjustingFlag;
    final ListSelectionModel selectionModel;
    final TableRowDragSupport owner;

    DragStartListener(TableRowDragSupport owner, boolean[] adjustingFlag,
        ListSelectionModel selectionModel) {
        this.owner = owner;
        this.adjustingFlag = adjustingFlag;
        this.selectionModel = selectionModel;
    }

    @Override
    public void dragGestureRecognized(DragGestureEvent event) {
        // end a pending selection adjustment before the drag starts
        if (adjustingFlag[0])
            selectionModel.setValueIsAdjusting(false);
        // Called only after any adjustment is closed, so the drag starts from a settled selection.
        owner.startRowDrag(event);
    }
}
