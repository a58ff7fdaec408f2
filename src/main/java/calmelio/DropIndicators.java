/*
 * Snapshot of a tree selection with a screen position: create converts a point given in the tree's
 * coordinates to screen coordinates, then keeps the non-null tree path and its row.
 */
package calmelio;

import java.awt.Point;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

final class DropIndicators extends BaseBounds implements
		TreeSelection2 {
	private final TreePath path;
	private final int row;

	public static DropIndicators create(int x, int y, int index,
			TreePath treePath, int selectionRow, JTree tree) {
		Point point = new Point(x, y);
		// Converts the point in place, so the position no longer depends on where the tree sits.
		SwingUtilities.convertPointToScreen(point, tree);
		return new DropIndicators(point.x, point.y, index, treePath,
				selectionRow);
	}

	private DropIndicators(int x, int y, int index,
			TreePath treePath, int selectionRow) {
		super(x, y, index);
		path = Preconditions.checkNotNull(treePath);
		row = selectionRow;
	}

	@Override
	public TreePath getSelectionPath() {
		return path;
	}

	@Override
	public int getSelectionRow() {
		return row;
	}
}
