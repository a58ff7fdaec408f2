package calmelio;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * The revision graph of the log window: one box per branch with its revisions, laid out by
 * {@link TreeLayouter}, painted through {@link ZoomTransform}. The branch tree set by
 * {@link #setSelected(TreeNodeWrapper)} is its content; the selected revisions live in the
 * {@link NodeRegistry}, the keyboard cursor in the {@link SelectionHighlighter}.
 */
final class DiagramPanel extends JComponent {
    /** Images larger than this many pixels are not exported. */
    private static final long MAX_IMAGE_PIXELS = 20000000L;
    private static final Dimension PADDING = new Dimension(20, 10);

    final ZoomTransform transform = new ZoomTransform();
    private final NodeRegistry model;
    private final TreeLayouter layouter;
    private final SelectionHighlighter controller;
    /**
     * Created once, so the getters always return the same action objects.
     */
    private final TimedAction2 zoomInAction = new ZoomAction(this, "Zoom In", 1);
    private final TimedAction2 zoomOutAction = new ZoomAction(this, "Zoom Out", -1);
    private JPopupMenu popupMenu;
    private TreeNodeWrapper root;

    public DiagramPanel(NodeRenderer renderer, FileMatcher filter, Comparator rowComparator, boolean allowPages) {
        this.model = new NodeRegistry(renderer, filter, allowPages);
        this.layouter = new TreeLayouter(rowComparator);
        this.controller = new SelectionHighlighter(this);
        // Focusable, so a click can give it the focus (see mousePressed).
        setFocusable(true);
        // Opaque, so painting must cover every pixel. This is why the empty case fills the
        // background.
        setOpaque(true);
        addMouseListener(new ClickHandler(this));
        TooltipMouseListener.install(this, renderer);
        MoveBeginAction.install(this);
        MoveDownAction.install(this);
        MoveEndAction.install(this);
        MoveEndAction2.install(this);
        MoveLeftAction.install(this);
        MoveMainTrunkBeginAction.install(this);
        MoveRightAction.install(this);
        MoveUpAction2.install(this);
        SpaceSelectAction.bind(this);
    }

    public NodeRegistry getModel() {
        return model;
    }

    public SelectionHighlighter getController() {
        return controller;
    }

    /**
     * The branch tree shown, with the trunk as root.
     */
    public TreeNodeWrapper getSelected() {
        return root;
    }

    /**
     * Shows the given tree, or lays the current one out again after a display option changed.
     */
    public void setSelected(TreeNodeWrapper root) {
        this.root = root;
        // The model takes the new root before rebuild, so the rebuild works on this tree.
        model.setRoot(root);
        // Layout runs only when the model reports a rebuild. Otherwise the current positions are
        // kept.
        if (model.rebuild()) {
            layouter.layout(root, model, PADDING);
        }
        revalidate();
        repaint();
    }

    /**
     * Selects exactly the given revisions and moves the cursor to the last of them.
     */
    public void setItems(List items) {
        // Cleared first so that the selection ends up as exactly the list. An empty list clears it
        // and leaves the cursor where it was.
        model.clearSelection();
        ModelHolder last = null;
        for (Iterator it = items.iterator(); it.hasNext();) {
            last = (ModelHolder) it.next();
            model.addToSelection(last);
        }
        if (last != null) {
            controller.setSelected(last);
        }
        repaint();
    }

    public ModelHolder getSelectedItem() {
        return controller.getSelected();
    }

    public void toggleItem(ModelHolder item) {
        model.toggleSelection(item);
        repaint();
    }

    public void setFilter(DiffSink listener) {
        model.addListener(listener);
    }

    public void setPopupMenu(JPopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }

    public TimedAction2 getZoomInAction() {
        return zoomInAction;
    }

    public TimedAction2 getZoomOutAction() {
        return zoomOutAction;
    }

    public TimedAction2 createAction(SelectionHandler5 owner) {
        return new ExportImageAction(this, owner);
    }

    void zoom(int step) {
        // revalidate lets an enclosing scroll pane pick up the new preferred size.
        transform.setZoomLevel(transform.getZoomLevel() + step);
        revalidate();
        repaint();
    }

    /**
     * Converts a point of this component into diagram coordinates.
     */
    public Point toModelPoint(Point point) {
        return transform.unzoomPoint(point);
    }

    /**
     * Scrolls so that the given rectangle in diagram coordinates is visible.
     */
    public void scrollToDiagramRect(Rectangle rect) {
        // Both corners are zoomed separately, so the rectangle's size scales with the zoom as
        // well.
        Point topLeft = transform.zoomPoint(new Point(rect.x, rect.y));
        Point bottomRight = transform.zoomPoint(new Point(rect.x + rect.width, rect.y + rect.height));
        scrollRectToVisible(new Rectangle(topLeft.x, topLeft.y, bottomRight.x - topLeft.x, bottomRight.y - topLeft.y));
    }

    /**
     * The whole diagram painted into an image, or null if the image would be too large.
     */
    public BufferedImage createImageSnapshot() {
        Dimension size = getPreferredSize();
        // The product is taken as long so it cannot overflow int. For example, 5000 by 5000 is
        // 25,000,000 pixels and is refused. A zero size, as for an empty diagram, also gives null.
        if (size.width <= 0 || size.height <= 0 || (long) size.width * size.height > MAX_IMAGE_PIXELS) {
            return null;
        }
        BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        try {
            // The empty-tree branch of paintDiagram fills the clip bounds, which are null on a
            // fresh image graphics without a clip.
            g.setClip(0, 0, size.width, size.height);
            paintDiagram(g);
        } finally {
            // Released in finally, even if painting throws.
            g.dispose();
        }
        return image;
    }

    @Override
    public Dimension getPreferredSize() {
        int width = 0;
        int height = 0;
        for (Iterator it = model.getPageViews().iterator(); it.hasNext();) {
            GraphNode node = (GraphNode) it.next();
            width = Math.max(width, node.getX() + node.getTotalWidth());
            height = Math.max(height, node.getY() + node.getTotalHeight());
        }
        // Padding is added before zooming, so the margin scales with the zoom. With no nodes the
        // size is just the zoomed padding.
        Point corner = transform.zoomPoint(new Point(width + PADDING.width, height + PADDING.height));
        return new Dimension(corner.x, corner.y);
    }

    @Override
    protected void paintComponent(Graphics g) {
        paintDiagram((Graphics2D) g);
    }

    private void paintDiagram(Graphics2D g) {
        // With no tree, or no view for its root, only the background is filled.
        GraphNode rootView = root == null ? null : model.getPageView(root);
        if (rootView == null) {
            Rectangle clip = g.getClipBounds();
            g.setColor(getBackground());
            g.fillRect(clip.x, clip.y, clip.width, clip.height);
            return;
        }
        transform.paint(g, rootView, controller);
    }

    private static final class ZoomAction extends TimedAction2 {
        private final DiagramPanel panel;
        private final int step;

        ZoomAction(DiagramPanel panel, String name, int step) {
            this.panel = panel;
            this.step = step;
            setName(name);
        }

        @Override
        public void run3() {
            panel.zoom(step);
        }
    }

    /**
     * A click moves the cursor to the revision or branch under the mouse and selects it; with
     * Ctrl it is added to or removed from the selection. The popup trigger shows the popup menu.
     */
    private static final class ClickHandler extends MouseAdapter {
        private final DiagramPanel panel;

        ClickHandler(DiagramPanel panel) {
            this.panel = panel;
        }

        @Override
        public void mousePressed(MouseEvent e) {
            panel.requestFocusInWindow();
            Point point = panel.toModelPoint(e.getPoint());
            // When toModelPoint gives null, nothing is hit.
            ModelHolder hit = point == null ? null : panel.model.findAt(point.x, point.y);
            if (hit != null) {
                if (e.isControlDown()) {
                    panel.model.toggleSelection(hit);
                } else if (!e.isPopupTrigger() || !panel.model.getSelection().contains(hit)) {
                    panel.model.select(hit);
                }
                // The cursor moves to the hit item in every case, even on a Ctrl-click that
                // deselects it.
                panel.controller.setSelected(hit);
            }
            // The popup is checked on both press and release, since platforms differ in which one
            // is the popup trigger.
            showPopup(e);
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            showPopup(e);
        }

        private void showPopup(MouseEvent e) {
            // Without a popup menu, the trigger only selects.
            if (e.isPopupTrigger() && panel.popupMenu != null) {
                panel.popupMenu.show(panel, e.getX(), e.getY());
            }
        }
    }
}
