package calmelio;

import java.awt.Point;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * The drop marker between two rows of a tree: a line above (-1) or below (1) the row of a path.
 */
final class DropIndicators extends BaseBounds implements TreeSelection2 {
    private final TreePath path;
    private final int border;

    /**
     * The line starts at x, y in the tree's coordinates and is given in screen coordinates.
     */
    static DropIndicators create(int x, int y, int width, TreePath path, int border, JTree tree) {
        Point point = new Point(x, y);
        SwingUtilities.convertPointToScreen(point, tree);
        return new DropIndicators(point.x, point.y, width, path, border);
    }

    private DropIndicators(int x, int y, int width, TreePath path, int border) {
        super(x, y, width);
        this.path = path;
        this.border = border;
    }

    @Override
    public TreePath getSelectionPath() {
        return path;
    }

    @Override
    public int getSelectionRow() {
        return border;
    }
}
