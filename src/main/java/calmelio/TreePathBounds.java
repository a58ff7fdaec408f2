/*
 * Focus rectangle around a tree path's row, in screen coordinates, that also reports that path as
 * its selection.
 */
package calmelio;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

final class TreePathBounds extends RoundedFocusRect implements TreeSelection2 {

    private final TreePath path;

    public TreePathBounds(TreePath path, JTree tree) {
        super(computeBounds(path, tree));
        this.path = path;
    }

    @Override
    public TreePath getSelectionPath() {
        return path;
    }

    @Override
    public int getSelectionRow() {
        // Reports row 0 whatever the path.
        return 0;
    }

    private static Rectangle computeBounds(TreePath path, JTree tree) {
        // The path must be visible in the tree, since JTree returns no bounds otherwise.
        final Rectangle bounds = tree.getPathBounds(path);
        final Point location = bounds.getLocation();
        // Converts only the location from tree to screen coordinates; width and height stay as
        // returned.
        SwingUtilities.convertPointToScreen(location, tree);
        bounds.x = location.x;
        bounds.y = location.y;
        return bounds;
    }
}
