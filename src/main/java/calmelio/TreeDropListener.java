/*
 * Passes drag-and-drop events on the tree to its TreeDragDropHandler2 owner. On enter and on exit,
 * it clears the owner's hover, overlay and pending drop, and it starts or stops the owner's drop
 * timer.
 */
package calmelio;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

/**
 * Listener for {@link DropTargetEvent}s.
 */
class TreeDropListener implements DropTargetListener {
    final TreeDragDropHandler2 owner;

	TreeDropListener(TreeDragDropHandler2 owner) {
		this.owner = owner;
	}

	/**
	 * @see DropTargetListener#dragEnter(DropTargetDragEvent)
	 */
	public void dragEnter(DropTargetDragEvent event) {
        // A new drag discards any drop queued from an earlier exit and stops the timer, so a drag
        // that returns before the timer fires cancels that run.
        owner.cancelHover();
        owner.pendingDrop = null;
        owner.dropTimer.stop();
        owner.setOverlay(null);
        owner.repaintBounds();
	}

	/**
	 * @see DropTargetListener#dragOver(DropTargetDragEvent)
	 */
	public void dragOver(DropTargetDragEvent event) {
        // Drag-over and drop-action changes both go to the same owner routine.
        TreeDragDropHandler2.access$400(owner, event);
    }

	/**
	 * @see DropTargetListener#dropActionChanged(DropTargetDragEvent)
	 */
	public void dropActionChanged(DropTargetDragEvent event) {
        TreeDragDropHandler2.access$400(owner, event);
    }

	/**
	 * @see DropTargetListener#dragExit(DropTargetEvent)
	 */
	public void dragExit(DropTargetEvent event) {
        // Clearing pendingDrop here means the restarted timer begins with no drop queued.
        owner.cancelHover();
        owner.setOverlay(null);
        owner.pendingDrop = null;
        // The initial delay of 500 is set before start so that the first tick waits that long
        // after the exit.
        owner.dropTimer.setInitialDelay(500);
        owner.dropTimer.start();
    }

	/**
	 * @see DropTargetListener#drop(DropTargetDropEvent)
	 */
	public void drop(DropTargetDropEvent event) {
        // The hover is cancelled before the owner handles the drop.
        owner.cancelHover();
        TreeDragDropHandler2.access$600(owner, event);
    }
}
