package calmelio;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.tree.TreePath;

/**
 * Keeps the specified path at its previous position on screen and then moves the nodes.
 */
class ScrollToPathTask implements Runnable {
	final TreePath path;
    final int startX;
    final Point startPoint;
    final int startY;
    final Point viewOffset;
    final TreeSelection target;
    final int rowIndex;
    final int columnIndex;
    final TreeDragDropHandler2 owner;


	/**
	 * @param owner The container for this task.
	 * @param path The path being kept at its position.
	 */
	ScrollToPathTask(TreeDragDropHandler2 owner, TreePath path, int startX, Point startPoint, int startY, Point viewOffset, TreeSelection target, int rowIndex, int columnIndex) {
        this.owner = owner;
		this.path = path;
        this.startX = startX;
        this.startPoint = startPoint;
        this.startY = startY;
        this.viewOffset = viewOffset;
        this.target = target;
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
	}

	/**
	 * Relocates the tree and moves the nodes.
	 */
	public void run() {
		// Determine how far the path has moved from its original position.
		Point pLocation = owner.tree.getPathBounds(path).getLocation();
		// Example: start 100,50 and pointer 80,40 with the path now at 10,20 give 30,30, the same
		// offset from the path as before.
		Point targetLocation = new Point(startX - startPoint.x + pLocation.x, startY - startPoint.y + pLocation.y);

		// Relocate the tree within its visible area.
		Rectangle vRect = owner.tree.getVisibleRect();
		Dimension treeSize = owner.tree.getSize();
		// Moving the tree by the path's displacement keeps the path at the same spot on screen.
		int newX = startPoint.x - pLocation.x + viewOffset.x;
		int newY = startPoint.y - pLocation.y + viewOffset.y;
		// Each coordinate is clamped between the visible extent minus the tree size and 0, so no
		// gap opens on either side.
		owner.tree.setLocation(Math.min(Math.max(newX, vRect.width - treeSize.width), 0), Math.min(Math.max(newY, vRect.height - treeSize.height), 0));
        // The node move happens only after the tree is repositioned, using the target location
        // computed before the move.
        owner.moveNodes(target.getPath(), target.getChildren(), path, rowIndex, columnIndex, targetLocation);
	}
}
