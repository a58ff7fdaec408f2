package calmelio;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Handles drops onto a tree: the pointer position picks a zone (-1 above a row, 0 onto it, 1 below
 * it), and dropListener makes the final decisions.
 */
public final class TreeDropHandler extends TreeDragDropHandler2 {

    private final TreeDragDropHandler dropListener;

    public static void install(AutoscrollTree tree, TreeDragDropHandler dropListener) {
        // On runtimes before Java 1.5 nothing is installed, so the tree doesn't accept drops.
        if (JavaVersion.isJava15OrLater()) {
            new TreeDropHandler(tree, dropListener);
        }
    }

    private TreeDropHandler(AutoscrollTree tree, TreeDragDropHandler dropListener) {
        super(tree);
        this.dropListener = Preconditions.checkNotNull(dropListener);
    }

    @Override
    protected TreeSelection2 findDropTarget(Point location, TreeSelection data, int allowed) {
        TreePath path = findPathAt(location);
        if (path == null) {
            return null;
        }

        Rectangle bounds = tree.getPathBounds(path);
        boolean hasLeaves = hasChildren(path);
        // A row with children gets three zones; a row without children gets only the top or bottom
        // half.
        int border = dropZone(location.y, bounds, hasLeaves);

        // if we're hovering over the bottom region of a non-leaf, and that folder is expanded,
        // then we really mean to drop not to the bottom of this folder, but to the top of
        // the very next row.
        if ((border == 1) && hasLeaves && tree.isExpanded(path)) {
            int row = tree.getRowForPath(path) + 1;
            path = tree.getPathForRow(row);
            bounds = tree.getPathBounds(path);
            border = dropZone(location.y, bounds, false);
            Preconditions.checkTrue(border == -1);  //  this really should be on top
        }

        // set proper bounds for the target and do consistency checking
        if (border == -1) {
            if (canDropAt(path, data, border, bounds)) {
                // The indicator line sits one pixel above the row's top edge.
                return DropIndicators.create(bounds.x, bounds.y - 1, bounds.width, path, border, tree);
            }
        } else if (border == 1) {
            if (canDropAt(path, data, border, bounds)) {
                // The indicator line sits on the row's last pixel row.
                return DropIndicators.create(bounds.x, bounds.y + bounds.height - 1, bounds.width, path, border, tree);
            }
        } else {
            if (canDropAt(path, data, border, bounds)) {
                return new TreeDropTarget(path, tree);
            }
        }
        return null;
    }

    @Override
    protected void moveNodes(TreePath target, List nodes, TreePath parentNode, int nodeIndex, int offset, Point location) {
        dropListener.drop(target, nodes, parentNode, nodeIndex);
    }

    /**
     * This is the drag-start hook for the listener.
     */
    @Override
    protected void repaintBounds() {
        dropListener.beginDrag();
    }

    @Override
    protected void onDragExit() {
        dropListener.endDrag();
    }

    /**
     * Returns a path only when the pointer is truly over that row. getClosestPathForLocation alone
     * would also match points below the last row or beside it.
     */
    private TreePath findPathAt(Point location) {
        TreePath path = tree.getClosestPathForLocation(location.x, location.y);
        if (path == null) {
            return null;
        }

        Rectangle bounds = tree.getPathBounds(path);
        if (bounds == null) {
            return null;
        }

        if (!RangeUtils.isWithin(bounds.y, location.y, bounds.y + bounds.height)) {
            return null;
        }

        // when over the top or bottom region, let the neighbouring row's bounds
        // take part in the horizontal check below
        int border = dropZone(location.y, bounds, hasChildren(path));
        if (border != 0) {
            int row = tree.getRowForPath(path) + border;
            Rectangle aboveBounds = tree.getRowBounds(row);
            if (aboveBounds != null) {
                // In a top or bottom zone, the width of the neighbouring row is added, so pointing
                // over the wider of two adjacent rows still hits.
                SwingUtils.expandToInclude(aboveBounds, bounds);
            }
        }

        if (!RangeUtils.isWithin(bounds.x, location.x, bounds.x + bounds.width)) {
            return null;
        }
        return path;
    }

    /**
     * Returns -1, 0 or 1. Example: y from 0, height 18, folder: top below 6, bottom above 12.
     * File: top below 9, everything else is bottom, so 0 never occurs.
     */
    private int dropZone(int y, Rectangle bounds, boolean hasChildren) {
        Preconditions.checkNotNull(bounds);
        int topBorder, bottomBorder;
        if (hasChildren) {
            // leaf is a folder
            topBorder = bounds.y + (bounds.height / 3);
            bottomBorder = (bounds.y + bounds.height) - (bounds.height / 3);
        } else {
            // leaf is a file
            topBorder = bounds.y + (bounds.height / 2);
            bottomBorder = topBorder - 1;
        }

        if (y < topBorder) {
            // top border of path
            return -1;
        } else if (y > bottomBorder) {
            // bottom border of path
            return 1;
        }

        return 0;
    }

    private boolean hasChildren(TreePath path) {
        return ((path != null) && (tree.getModel().getChildCount(path.getLastPathComponent()) > 0));
    }

    /**
     * Determine if we're trying to drop a parent onto one of its offspring.
     */
    private boolean isDropIntoSelf(TreePath source, TreePath target) {
        return target.isDescendant(source);
    }

    private boolean canDropAt(TreePath destination, TreeSelection item, int border, Rectangle refBounds) {
        Preconditions.checkNotNull(destination);
        Preconditions.checkNotNull(item);
        Preconditions.checkTrue(RangeUtils.isWithin(-1, border, 1));

        // a drop into or below a destination the listener rejects is not allowed
        if ((border >= 0) && (dropListener.canDrag(destination))) {
            return false;
        }

        TreePath spec1 = item.getPath();
        // A single dragged path goes through the relation checks. For a list only the position is
        // checked, and a selection with neither is refused.
        if (spec1 != null) {
            // if its a single source object, just do rel tests
            return canDropRelative(destination, spec1, border, refBounds);
        } else {
            List spec2 = item.getChildren();
            if (spec2 != null) {
                return canDropList(destination, spec2, border, refBounds);
            }
        }
        return false;
    }

    private boolean canDropRelative(TreePath destination,
                                    TreePath source,
                                    int border,
                                    Rectangle refBounds)
    {
        Preconditions.checkNotNull(destination);
        Preconditions.checkNotNull(source);
        Preconditions.checkTrue(RangeUtils.isWithin(-1, border, 1));

        if (isDropIntoSelf(destination, source)) return false;
        if (!canDropAdjacent(destination, border, source.getLastPathComponent(), refBounds)) {
            return false;
        }

        return dropListener.canDrop(destination, source, border);
    }

    private boolean canDropList(TreePath destination,
                                List nodes,
                                int border,
                                Rectangle refBounds)
    {
        Preconditions.checkNotNull(destination);
        // The list must be non-empty.
        Preconditions.checkTrue((nodes != null) && (nodes.size() > 0));
        Preconditions.checkTrue(RangeUtils.isWithin(-1, border, 1));

        // only the drop position is checked, not the individual nodes
        return canDropAdjacent(destination, border, null, refBounds);
    }

    private boolean canDropAdjacent(TreePath destination,
                                    int border,
                                    Object excluded,
                                    Rectangle refBounds)
    {
        TreePath parentPath = destination.getParentPath();
        // Only the root path has no parent.
        if (parentPath == null) {
            // we can never drop at root - we always expect to drop onto or into some folder
            return false;
        }

        Object destLeaf = destination.getLastPathComponent();
        TreeModel model = tree.getModel();
        // Dropping onto a folder that already has the dragged node as its effective last child
        // would change nothing. A last child that canDrag accepts is skipped in favour of the one
        // before it.
        if (border == 0) {
            // if we're trying to drop on to the destination, test if this is already its last child
            int spec1 = model.getChildCount(destLeaf);
            Preconditions.checkTrueWithMessage(spec1 > 0, "can't drop *at* a leaf");
            Object exclude = model.getChild(destLeaf, spec1 - 1);
            exclude = dropListener.canDrag(destination.pathByAddingChild(exclude))
                      ? (spec1 > 1)
                        ? model.getChild(destLeaf, spec1 - 2)
                        : null
                      : exclude;
            return exclude != excluded;
        } else {
            Object destParent = parentPath.getLastPathComponent();
            int spec1 = model.getIndexOfChild(destParent, destLeaf) + border;
            // allow drop before the first or after the last sibling
            if (!RangeUtils.isWithin(0, spec1, model.getChildCount(destParent) - 1)) {
                return true;
            }
            Object spec2 = model.getChild(destParent, spec1);
            // Dropping right next to the dragged node itself would not move it.
            if (spec2 == excluded) {
                return false;
            }

            // if we're over a abutting edge of two rows, make the indicator
            // span the bounds of both rows.
            TreePath path = parentPath.pathByAddingChild(spec2);
            // This changes refBounds in place, and that rectangle later sets the indicator's size.
            if (path.equals(tree.getPathForRow(tree.getRowForPath(destination) + border))) {
                Rectangle bounds = tree.getPathBounds(path);
                if (bounds != null) {
                    int x = Math.min(refBounds.x, bounds.x);
                    int xplus = Math.max(refBounds.x + refBounds.width, bounds.x + bounds.width);
                    refBounds.x = x;
                    refBounds.width = xplus - x;
                }
            }
        }
        return true;
    }
}
