/*
 * Records the selected tree path and its screen position at construction. restoreScroll later
 * shifts the tree so the same selection sits at the same screen position again. Create the keeper
 * before the change that moves rows, and call restoreScroll after it.
 */
package calmelio;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

final class TreeScrollKeeper {

	private final AutoscrollTree tree;

	private final TreePath selectedPath;

	private final Point selectedLocation;

	TreeScrollKeeper(AutoscrollTree tree) {
		this.tree = tree;
		this.selectedPath = tree.getSelectionPath();

		if (this.selectedPath != null) {
			Rectangle pathBounds = this.tree.getPathBounds(this.selectedPath);
			this.selectedLocation = (pathBounds != null ? pathBounds.getLocation() : null);
			if (this.selectedLocation != null) SwingUtilities.convertPointToScreen(this.selectedLocation,
					this.tree);
		}
		else this.selectedLocation = null;
	}

	final void restoreScroll() {
		// Nothing happens if there was no selection, if its bounds were unknown, or if the
		// selection has changed since construction.
		if (this.selectedPath == null || this.selectedLocation == null
				|| !this.selectedPath.equals(this.tree.getSelectionPath())) return;

		Rectangle pathBounds = this.tree.getPathBounds(this.selectedPath);
		if (pathBounds == null) return;

		Point actualLocation = pathBounds.getLocation();
		SwingUtilities.convertPointToScreen(actualLocation, this.tree);

		// dy is how far the row has moved on screen. For example, a row now 40 pixels lower gives
		// dy 40, and a tree at y 0 moves to y -40.
		int dy = actualLocation.y - this.selectedLocation.y;
		if (dy == 0) return;

		Point viewLocation = this.tree.getLocation();
		// Capping at 0 keeps the tree's y location from becoming positive.
		this.tree.setLocation(viewLocation.x, Math.min(0, viewLocation.y - dy));
	}
}
