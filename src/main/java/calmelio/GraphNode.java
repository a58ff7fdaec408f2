package calmelio;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;

/**
 * Representation of a graph node, e.g. a branch, a tag or a version. They have
 * a variable height depending on their usage in the graph.
 */
final class GraphNode {
    private final TreeNodeWrapper revision;

    /** the underlying node registry for both node and line look coordination */
    private final NodeRegistry graph;

    private final NodeRenderer nodeStyle;

    /** the height and the width of the node itself */
    private final int boxWidth;

    private final int boxHeight;

    // layout data per node
    /** the desired minimum width */
    private int contentWidth;

    /** the bounding node location */
    private int x, y;

    /**
     * additional height for the child nodes
     */
    private int extraHeight;

    /** outline style for drawing */
    private final Stroke outlineStroke = new BasicStroke(1.0F);

    public GraphNode(TreeNodeWrapper revision, NodeRegistry graph, NodeRenderer nodeStyle) {
        Checks.notNull(revision);
        Checks.notNull(graph);
        Checks.notNull(nodeStyle);

        this.revision = revision;
        this.graph = graph;
        this.nodeStyle = nodeStyle;

        Dimension min = nodeStyle.minimumSize(revision.getValue());

        // For example, a 40x14 minimum gives a 52 wide, 24 high box: 12 px of horizontal padding
        // and 5 px above and below.
        boxWidth = 12 + min.width;
        boxHeight = 5 + min.height + 5;
    }

    @Override
    public String toString() {
        return revision.getValue().toString();
    }

    /**
     * @return the active log file revision
     */
    public TreeNodeWrapper getRevision() {
        return revision;
    }

    /**
     * @return the node position pointing to the upper left corner of the
     *         bounding box.
     */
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

    /**
     * @return the minimum width that will be allocated to this node
     */
    public int getContentWidth() {
        return contentWidth;
    }

    public void setContentWidth(int minWidth) {
        this.contentWidth = minWidth;
    }

    /**
     * @param extraHeight the additional height required for child nodes
     */
    public void setExtraHeight(int extraHeight) {
        this.extraHeight = extraHeight;
    }

    /**
     * @return the y position for child nodes to attach to
     */
    public int getBottom() {
        // Children attach 6 px below the box.
        return y + boxHeight + 6;
    }

    /**
     * @return the vertical position of the parent's attach point, or 0 if there
     *         is no parent
     */
    public int getParentAttachY() {
        // side branch node?
        SortableItem parent = revision.getNodeInfo();

        // Nodes without parent info attach at y 0.
        if (parent == null)
            return 0;

        return graph.getNodeView(parent).getAttachPoint().y;

    }

    /**
     * @return the width of the content box
     */
    public int getBoxWidth() {
        return boxWidth;
    }

    /**
     * @return the total box width, must be at least equal to the width of the
     *         label attached
     */
    public int getTotalWidth() {
        // For example, box width 52 and content width 70 give a total of 80.
        return 10 + Math.max(boxWidth, contentWidth);
    }

    /**
     * @return the total box height including the height of the child nodes
     */
    public int getTotalHeight() {
        // For example, extra height 30 and box height 24 give 65.
        return extraHeight + boxHeight + 5 + 6;
    }

    /**
     * Paints the node and its links.
     * 
     * @param g2d the drawing context
     * @param isPrinting true if painting for the printer
     */
    public void paint(Graphics2D g2d, boolean isPrinting) {
        g2d.setStroke(outlineStroke);

        boolean isSelected = graph.getSelection().contains(revision);

        // only paint the node if it is affected
        Rectangle clip = g2d.getClipBounds();

        // The node body is skipped when outside the clip, but links are always painted because
        // they can cross the clip.
        if (intersects(clip)) {
            paintBackground(g2d, nodeStyle.backgroundFor(isSelected));
            paintContent(g2d, isSelected, nodeStyle, isPrinting);
            paintBorder(g2d);
        }

        paintParentLinks(g2d, nodeStyle, isPrinting);
        paintChildLink(g2d);
    }

    private void paintBackground(Graphics2D g2d, Color background) {
        g2d.setColor(background);
        g2d.fillRoundRect(x, y, getTotalWidth(), getTotalHeight(), 15, 15);
    }

    private void paintContent(Graphics2D g2d, boolean isSelected, NodeRenderer nodeView,
            boolean isOnPrinter) {
        g2d.setColor(nodeView.foregroundFor(isSelected));

        // The content is drawn through a child context at an offset of 5 from the node origin;
        // that context is never disposed.
        int top = y;

        // the content itself is not painted on the printer
        if (!isOnPrinter)
            nodeView.paintBackground(
                (Graphics2D) g2d.create(x + 5, y + 5, getTotalWidth(), boxHeight),
                revision.getValue(), getTotalWidth());

        int line = top + boxHeight;

        // The separator is drawn only when there are children, 3 px below the box.
        if (revision.getFirstItem() != null) {
            // draw the separator line between labels and children
            line += 3;
            g2d.drawLine(x, line, x + getTotalWidth(), line);
        }
    }

    private void paintBorder(Graphics2D g2d) {
        g2d.setColor(Color.black);
        g2d.drawRoundRect(x, y, getTotalWidth(), getTotalHeight(), 15, 15);
    }

    private void paintParentLinks(Graphics2D g2d, NodeRenderer nodeView, boolean isOnPrinter) {
        NodeView last = null;

        for (SortableItem branch = revision.getFirstItem(); branch != null; branch =
                branch.getNextSibling()) {
            NodeView lineView = graph.getNodeView(branch);

            lineView.paint(g2d, nodeView, isOnPrinter);
            // connect consecutive entries the renderer considers the same node
            if (last != null
                    && nodeView.sameNode(last.getNode().getItem(), lineView.getNode().getItem())) {
                Point p1 = last.getLinkPoint();
                Point p2 = lineView.getTopPoint();

                g2d.setColor(Color.black);
                g2d.drawLine(p1.x, p1.y, p2.x, p2.y);
            }

            last = lineView;
        }
    }

    private void paintChildLink(Graphics2D g2d) {
        SortableItem branch = revision.getNodeInfo();

        if (branch == null)
            return;

        Point start = graph.getNodeView(branch).getAttachPoint();
        Point end = new Point(x + getTotalWidth() / 2, y);

        g2d.setColor(Color.black);
        // The link goes horizontally from the attach point, then vertically to the top center of
        // the node.
        g2d.drawLine(start.x, start.y, end.x, start.y);
        g2d.drawLine(end.x, start.y, end.x, end.y);
    }

    /**
     * Returns <code>true</code> if the bounds of this node intersect the given
     * rectangle.
     * 
     * @param rect the clip rectangle to test
     * @return true if the bounds of this node intersect the given rectangle
     */
    private boolean intersects(Rectangle rect) {
        int width = getTotalWidth();
        int height = getTotalHeight();

        // The edges are inclusive, so a rectangle touching the border counts as intersecting.
        return rect.x <= x + width && rect.x + rect.width >= x
                && rect.y <= y + height && rect.y + rect.height >= y;
    }
}
