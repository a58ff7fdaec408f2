/*
 * Tree UI that scrolls a newly expanded node into view together with its visible descendants, and
 * paints stripes under opaque trees. updateExpandedDescendants records the last path passed to it.
 * toggleExpandState clears that record before calling expandPath, so afterwards the record holds
 * only a path reported during this expansion. It then picks the row range to reveal, and
 * ensureRowsAreVisible scrolls to the union of those rows' bounds, trimmed to the viewport size.
 */
package calmelio;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreePath;

public final class AutoScrollTreeUI extends BasicTreeUI {
    private TreePath lastExpandedPath;

    /**
     * Swing calls this static factory when it installs the UI delegate; each tree gets a fresh
     * instance because the delegate keeps per-tree state.
     */
    public static ComponentUI createUI(JComponent component) {
        return new AutoScrollTreeUI();
    }

    @Override
    protected void ensureRowsAreVisible(int startRow, int endRow) {
        // A range that falls outside 0..rowCount-1 is ignored, so no row lookup is made for a row
        // that does not exist.
        if (this.tree == null || startRow < 0
                || endRow >= getRowCount(this.tree)) {
            return;
        }
        if (startRow == endRow) {
            Rectangle bounds = getPathBounds(this.tree,
                    getPathForRow(this.tree, startRow));
            if (bounds != null) {
                this.tree.scrollRectToVisible(bounds);
            }
        } else {
            Rectangle visibleRect = this.tree.getVisibleRect();
            Rectangle boundingRect = null;
            // Builds the union of the bounds of every row in the range; a row with no bounds is
            // skipped.
            for (int row = startRow; row <= endRow; ++row) {
                Rectangle bounds = getPathBounds(this.tree,
                        getPathForRow(this.tree, row));
                if (bounds != null) {
                    if (boundingRect != null) {
                        // Merges this row's bounds into the running union.
                        SwingUtils.expandToInclude(bounds, boundingRect);
                    } else {
                        boundingRect = bounds;
                    }
                }
            }
            if (boundingRect != null) {
                // The union is cut to the viewport size so the start of the range stays in view;
                // for example, a union 600 high in a 400-high viewport is cut to 400.
                boundingRect.width = Math.min(boundingRect.width,
                        visibleRect.width);
                boundingRect.height = Math.min(boundingRect.height,
                        visibleRect.height);
                this.tree.scrollRectToVisible(boundingRect);
            }
        }
    }

    @Override
    protected void updateExpandedDescendants(TreePath path) {
        super.updateExpandedDescendants(path);
        // Remembered so that toggleExpandState can find out which path the expansion reached.
        this.lastExpandedPath = path;
    }

    @Override
    protected void toggleExpandState(TreePath path) {
        if (this.tree.isExpanded(path)) {
            this.tree.collapsePath(path);
            updateSize();
        } else {
            // Cleared before expanding, so a path left over from an earlier expansion cannot be
            // mistaken for this one.
            this.lastExpandedPath = null;
            // The row is read before expanding; a negative row means the path is not showing, and
            // then no scrolling follows.
            int row = getRowForPath(this.tree, path);
            this.tree.expandPath(path);
            updateSize();
            if (row < 0) {
                return;
            }
            // With scrolls-on-expand, the range runs from the toggled row to the last visible
            // child of the recorded path; for example, toggled row 4, recorded path at row 4 with
            // 3 visible children gives rows 4..7.
            if (this.tree.getScrollsOnExpand()
                    && this.lastExpandedPath != null) {
                int lastExpandedRow = getRowForPath(this.tree,
                        this.lastExpandedPath);
                if (lastExpandedRow >= 0) {
                    ensureRowsAreVisible(row, lastExpandedRow
                            + this.treeState.getVisibleChildCount(
                            this.lastExpandedPath));
                } else {
                    // The recorded path is not showing, so the range falls back to the toggled
                    // path's own visible children.
                    ensureRowsAreVisible(row, row
                            + this.treeState.getVisibleChildCount(path));
                }
            } else {
                // Without scrolls-on-expand, only the toggled row is kept visible.
                ensureRowsAreVisible(row, row);
            }
        }
    }

    @Override
    public void update(Graphics graphics, JComponent component) {
        // The stripes take the place of the plain background fill that ComponentUI.update would do
        // for an opaque component; paint then draws the rows over them.
        if (component.isOpaque()) {
            StripedTreePainter.paintStripes(graphics, (JTree) component);
        }
        paint(graphics, component);
    }
}
