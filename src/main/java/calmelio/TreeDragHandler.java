/*
 * Lets the user drag a single node out of an AutoscrollTree. install creates a handler only when
 * JavaVersion reports 1.5 or later; the constructor registers mouse and list-drag support plus a
 * default drag gesture recognizer whose DragGestureForwarder calls back into onDragGesture. That
 * method filters the gesture, wraps the selected path in a TreeNodeTransferable and starts the
 * drag, with a translucent image of the cell when the platform supports drag images.
 */
package calmelio;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

public final class TreeDragHandler {
    private final AutoscrollTree tree;
    private final TreePathFilter dragPolicy;

    public static void install(AutoscrollTree tree, int dragModes, TreePathFilter dragPolicy) {
        if (JavaVersion.isJava15OrLater()) {
            // The instance is not kept here; it stays referenced from the forwarder created in the
            // constructor.
            new TreeDragHandler(tree, dragPolicy, dragModes);
        }
    }

    private TreeDragHandler(AutoscrollTree tree, TreePathFilter dragPolicy, int dragModes) {
        this.tree = Preconditions.checkNotNull(tree);
        this.dragPolicy = Preconditions.checkNotNull(dragPolicy);

        DragDropSupport.addDragMouseListener((JComponent) tree);
        DragDropSupport.enableListDrag(tree);

        DragGestureForwarder dragGestureForwarder = new DragGestureForwarder(this);

        DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(tree, dragModes, dragGestureForwarder);
    }

    /**
     * Build a path-aware transferable object, invoked whenever a drag gesture
     * is recognized.
     */
    final void onDragGesture(DragGestureEvent event) {
        if (tree.getSelectionCount() != 1) {
            return;
        }

        Point dragPoint = event.getDragOrigin();
        // Used only to reject gestures that start outside any row; the path dragged is the
        // selection, not this one.
        TreePath dragLeadPath = tree.getPathForLocation(dragPoint.x, dragPoint.y);
        if (dragLeadPath == null) {
            return;
        }

        TreePath selectedPath = tree.getSelectionPath();
        Preconditions.checkNotNull(selectedPath);
        if (selectedPath.getParentPath() == null) {
            // return for root node
            return;
        }

        if (!dragPolicy.accept(selectedPath)) {
            return;
        }

        TreeNodeTransferable transferable = new TreeNodeTransferable(selectedPath);

        if (DragSource.isDragImageSupported()) {
            Point imageOffset = new Point();
            Image dragImage = createDragImage(dragPoint, selectedPath, imageOffset);
            event.startDrag(null, dragImage, imageOffset, transferable, null);
        } else {
            event.startDrag(null, transferable, null);
        }
    }

    private Image createDragImage(Point dragPoint, TreePath selectedPath, Point imageOffset) {
        Rectangle cellBounds = tree.getPathBounds(selectedPath);
        Image image = new BufferedImage(cellBounds.width, cellBounds.height, BufferedImage.TYPE_4BYTE_ABGR_PRE);

        Graphics2D g2d = (Graphics2D) image.getGraphics();
        try {
            // Everything painted afterwards is drawn at half opacity.
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));

            TreeCellRenderer treeCellRenderer = tree.getCellRenderer();
            Object node = selectedPath.getLastPathComponent();

            int row = tree.getRowForPath(selectedPath);
            // The node is rendered unselected and unfocused, with a transparent background, so the
            // image shows just the cell content.
            boolean selected = false;
            boolean hasFocus = false;

            Component renderer =
                    treeCellRenderer.getTreeCellRendererComponent(tree, node, selected,
                    tree.isExpanded(selectedPath),
                    tree.getModel().isLeaf(node),
                    row, hasFocus);

            renderer.setBackground(new Color(0, 0, 0, 0));
            renderer.setBounds(cellBounds);
            renderer.paint(g2d);
        } finally {
            g2d.dispose();
        }

        // Offset from the pointer to the cell's top-left corner, e.g. a cell at (10, 40) and a
        // drag origin of (35, 48) give (-25, -8), keeping the image where the cell sits relative
        // to the cursor.
        imageOffset.x = cellBounds.x - dragPoint.x;
        imageOffset.y = cellBounds.y - dragPoint.y;

        return image;
    }
}
