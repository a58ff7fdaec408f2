package calmelio;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

/**
 * The glass pane that TreeHoverHighlighter installs while the mouse is over a tree row that is cut
 * off on the right: it paints the whole row over the window, in the tree's colours, with a thin
 * frame.
 */
final class HoverGlassPane extends JComponent {

    final TreeHoverHighlighter owner;
    private final CellRendererPane rendererPane = new CellRendererPane();

    HoverGlassPane(TreeHoverHighlighter owner) {
        this.owner = owner;
        add(rendererPane);
    }

    @Override
    protected void paintComponent(Graphics g) {
        JTree tree = owner.tree;
        // Nothing is painted unless a row is hovered and the tree has a renderer.
        if (owner.hoveredPath == null || owner.hoveredBounds == null || tree.getCellRenderer() == null) {
            return;
        }
        int row = owner.hoveredRow;
        Object value = owner.hoveredPath.getLastPathComponent();
        // hasFocus is false, so the copy has no focus border.
        Component renderer = tree.getCellRenderer().getTreeCellRendererComponent(tree, value,
            tree.isRowSelected(row), tree.isExpanded(row), tree.getModel().isLeaf(value), row, false);
        // The row bounds are in tree coordinates and must be converted to this pane's.
        Rectangle bounds = SwingUtilities.convertRectangle(tree, owner.hoveredBounds, this);
        // At least as wide as the renderer wants, so the cut-off text shows in full.
        int width = Math.max(bounds.width, renderer.getPreferredSize().width);
        g.setColor(tree.getBackground());
        g.fillRect(bounds.x, bounds.y, width, bounds.height);
        rendererPane.paintComponent(g, renderer, this, bounds.x, bounds.y, width, bounds.height, true);
        g.setColor(tree.getForeground());
        // width - 1 and height - 1 keep the frame inside the filled area.
        g.drawRect(bounds.x, bounds.y, width - 1, bounds.height - 1);
    }
}
