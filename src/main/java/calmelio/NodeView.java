package calmelio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Iterator;

/**
 * Read-only view of a node's display state.
 * <p>
 * One revision box of the revision graph: its place, set by the layout, and its painting.
 * </p>
 */
public final class NodeView {

    private final SortableItem node;
    private final NodeRegistry registry;
    private final NodeRenderer renderer;
    private int x;
    private int y;
    private int width;
    private final int height;

    public NodeView(SortableItem node, NodeRegistry registry, NodeRenderer renderer) {
        this.node = node;
        this.registry = registry;
        this.renderer = renderer;
        Dimension size = renderer.preferredSize(node.getItem());
        this.width = size.width;
        this.height = size.height;
    }

    public SortableItem getNode() {
        return node;
    }

    public boolean isSelected() {
        return registry.getSelection().contains(node);
    }

    public String getName() {
        return String.valueOf(renderer.toNode(node.getItem()));
    }

    /**
     * The box of the branch this revision lies on.
     */
    public GraphNode getGraphNode() {
        return registry.getPageView(node.getParentHolder());
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public Rectangle getBounds() {
        return new Rectangle(x, y, width, height);
    }

    /**
     * Where the links to the branches that start at this revision leave: the middle of the right
     * edge.
     */
    public Point getAttachPoint() {
        return new Point(x + width, y + height / 2);
    }

    /**
     * Where the link to the next revision leaves: the middle of the bottom edge.
     */
    public Point getLinkPoint() {
        return new Point(x + width / 2, y + height);
    }

    /**
     * Where the link from the previous revision ends: the middle of the top edge.
     */
    public Point getTopPoint() {
        return new Point(x + width / 2, y);
    }

    public void paint(Graphics2D g2d, NodeRenderer nodeRenderer, boolean isPrinting) {
        boolean selected = isSelected();
        if (!isPrinting) {
            g2d.setColor(nodeRenderer.colorFor(node.getItem(), selected));
            g2d.fillRect(x, y, width, height);
        }
        nodeRenderer.paintCell((Graphics2D) g2d.create(x, y, width, height), node.getItem(), width, height, selected);
        g2d.setColor(Color.black);
        g2d.drawRect(x, y, width, height);
        // The boxes of the branches that start here are painted with their revision.
        for (Iterator it = node.getChildren().iterator(); it.hasNext();) {
            GraphNode branch = registry.getPageView((TreeNodeWrapper) it.next());
            if (branch != null) {
                branch.paint(g2d, isPrinting);
            }
        }
    }
}
