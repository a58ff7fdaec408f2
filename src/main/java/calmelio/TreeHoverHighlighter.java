/*
 * Adds a hover effect to a JTree by temporarily swapping its own glass pane into the outermost
 * root pane above the tree. Moving the mouse over a row that lies fully inside the visible area
 * vertically and runs past its right edge records that row's path, index and bounds, then installs
 * the glass pane the first time or repaints it after that. Mouse exit, any move, resize, show or
 * hide of the tree, or movement off such a row puts the saved glass pane back and clears the
 * hovered path and bounds.
 */
package calmelio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.JTree;
import javax.swing.RootPaneContainer;
import javax.swing.event.MouseInputAdapter;
import javax.swing.tree.TreePath;

/**
 * Displays a hover effect over nodes in a tree component.
 */
public final class TreeHoverHighlighter extends MouseInputAdapter implements ComponentListener {
    /**
     * True is the fallback passed to parseBoolean when the property isn't set.
     */
    static final boolean stripedRows = StringUtil.parseBoolean(System.getProperty("q.lookAndFeel.treeStriped"), true);

    public static void install(JTree tree) {
        Checks.checkNotNull(tree);
        // One listener instance handles click, motion and component events for the tree.
        TreeHoverHighlighter listener = new TreeHoverHighlighter(tree);
        tree.addMouseListener(listener);
        tree.addMouseMotionListener(listener);
        tree.addComponentListener(listener);
    }

    private final JComponent glassPane = new HoverGlassPane(this);
    final JTree tree;
    /**
     * Non-null exactly while the hover pane is installed; it holds the root pane's previous glass
     * pane so it can be put back.
     */
    private Component savedGlassPane;
    TreePath hoveredPath;
    int hoveredRow;
    Rectangle hoveredBounds;   // of the hovered item, null if none

    private TreeHoverHighlighter(JTree aTree) {
        tree = aTree;
    }

    @Override
    public void componentResized(ComponentEvent componentEvent) {
        restoreGlassPane();
    }

    @Override
    public void componentMoved(ComponentEvent componentEvent) {
        restoreGlassPane();
    }

    @Override
    public void componentShown(ComponentEvent componentEvent) {
        restoreGlassPane();
    }

    @Override
    public void componentHidden(ComponentEvent componentEvent) {
        restoreGlassPane();
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        JRootPane root = findRootPaneAt(e.getX(), e.getY());
        if (root == null) {
            restoreGlassPane();
        } else {
            if (savedGlassPane != null) {
                // Already installed, so only a repaint is needed for the highlight to follow the
                // new row.
                root.repaint();
            } else {
                // The old glass pane is saved before being replaced, and the hover pane is
                // non-opaque so the window shows through it.
                savedGlassPane = root.getGlassPane();
                glassPane.setOpaque(false);
                root.setGlassPane(glassPane);
                glassPane.setVisible(true);
                glassPane.repaint();
            }
        }
    }

    @Override
    public void mousePressed(MouseEvent mouseEvent) {
        // Repaints only while the hover pane is installed; otherwise there is no highlight to
        // redraw.
        if (savedGlassPane != null) {
            JRootPane root = findRootPane();
            root.repaint();
        }
    }

    @Override
    public void mouseReleased(MouseEvent mouseEvent) {
        if (savedGlassPane != null) {
            JRootPane root = findRootPane();
            root.repaint();
        }
    }

    @Override
    public void mouseExited(MouseEvent mouseEvent) {
        restoreGlassPane();
    }

    private JRootPane findRootPane() {
        // Every ancestor is visited and the last match kept, so the outermost root pane wins, e.g.
        // a tree in an internal frame inside a JFrame resolves to the frame's root pane.
        JRootPane pane = null;
        Container parent = tree.getParent();
        while (parent != null) {
            if (parent instanceof RootPaneContainer) {
                pane = ((RootPaneContainer) parent).getRootPane();
            } else if (parent instanceof JRootPane) {
                pane = (JRootPane) parent;
            }
            parent = parent.getParent();
        }
        return pane;
    }

    private JRootPane findRootPaneAt(int x, int y) {

        TreePath path = tree.getPathForLocation(x, y);
        if (path == null) {
            return null;
        }
        int row = tree.getRowForPath(path);
        if (row < 0) {
            return null;
        }
        Rectangle pathBounds = tree.getPathBounds(path);
        if (pathBounds == null) {
            return null;
        }
        Rectangle viewport = tree.getVisibleRect();
        // The row must lie wholly inside the visible area vertically, from the top of the view
        // down to its height minus the row height.
        if (!RangeUtils.inRange(viewport.y, pathBounds.y, viewport.y + viewport.height - pathBounds.height)) {
            return null;
        }
        // This passes only for a row that starts left of the visible right edge and ends past it:
        // a view at x 0, 200 wide, and a row at x 150, 100 wide, give bounds 101..199 and pass,
        // while a 40-wide row at 150 gives 161..199 and fails.
        if (!RangeUtils.inRange(viewport.x + viewport.width - pathBounds.width + 1, pathBounds.x, viewport.x + viewport.width - 1)) {
            return null;
        }

        // These fields change only when every check passes; a rejected point makes mouseMoved call
        // restoreGlassPane, which clears them.
        hoveredPath = path;
        hoveredRow = row;
        hoveredBounds = pathBounds;

        return findRootPane();
    }

    private void restoreGlassPane() {
        // The saved pane is put back only while the hover pane is installed; the hovered path and
        // bounds are cleared in either case.
        if (savedGlassPane != null) {
            glassPane.setVisible(false);

            JRootPane root = findRootPane();
            root.setGlassPane(savedGlassPane);
            savedGlassPane = null;
        }

        hoveredPath = null;
        hoveredBounds = null;
    }
}
