package calmelio;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * The drop marker onto the row of a path (0): a rounded frame around the row, in screen
 * coordinates.
 */
final class TreeDropTarget extends RoundedFocusRect implements TreeSelection2 {
    private final TreePath path;

    TreeDropTarget(TreePath path, JTree tree) {
        super(screenBounds(path, tree));
        this.path = path;
    }

    private static Rectangle screenBounds(TreePath path, JTree tree) {
        // getPathBounds returns null when the path is not showing, for example under a collapsed
        // parent. The next line needs it shown.
        Rectangle bounds = tree.getPathBounds(path);
        Point location = bounds.getLocation();
        // Only the location is converted. Width and height stay the same in screen coordinates.
        SwingUtilities.convertPointToScreen(location, tree);
        return new Rectangle(location.x, location.y, bounds.width, bounds.height);
    }

    @Override
    public TreePath getSelectionPath() {
        return path;
    }

    @Override
    public int getSelectionRow() {
        return 0;
    }
}
