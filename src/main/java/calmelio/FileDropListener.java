/*
 * Forwards drag-and-drop events to a DropTargetHandler. Drag-over and drop are passed on, entering
 * or leaving the target clears the drop location, and changes of the drop action are ignored.
 */
package calmelio;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

class FileDropListener
		implements DropTargetListener {

	FileDropListener(final DropTargetHandler target) {
		this.target = target;
	}

	final DropTargetHandler target;

	@Override
	public void dragEnter(final DropTargetDragEvent e) {
		// Each drag starts with no drop location set.
		target.setDropLocation(null);
	}

	@Override
	public void dragOver(final DropTargetDragEvent e) {
		target.handleDragOver(e);
	}

	@Override
	public void dropActionChanged(final DropTargetDragEvent e) {
	}

	@Override
	public void dragExit(final DropTargetEvent e) {
		target.setDropLocation(null);
	}

	@Override
	public void drop(final DropTargetDropEvent e) {
		target.handleDrop(e);
	}
}
