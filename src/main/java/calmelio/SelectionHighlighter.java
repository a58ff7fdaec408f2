/*
 * Tracks the selected item of a diagram panel, draws a dotted frame around it and scrolls it into
 * view. setSelected stores the item, schedules revealing its area, repaints the host and notifies
 * an optional listener. Painting and revealing both rely on getBoundsOf, which knows two item
 * kinds and returns null otherwise, so nothing is drawn or revealed for anything else.
 */
package calmelio;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Rectangle;

final class SelectionHighlighter
{
    final DiagramPanel host;
    private ModelHolder selected;
    private KmHandler listener;

    public SelectionHighlighter(DiagramPanel host)
    {
        this.host = Preconditions.checkNotNull(host);
    }

    public TreeNodeWrapper getCanvas()
    {
        return host.getSelected();
    }

    public ModelHolder getSelected()
    {
        return selected;
    }

    public void setListener(KmHandler listener)
    {
        this.listener = listener;
    }

    public void setSelected(ModelHolder selected)
    {
        this.selected = selected;
        revealLater(selected);
        host.repaint();
        if (listener != null)
        {
            listener.handle(selected);
        }
    }

    public void paintHighlight(Graphics2D graphics2)
    {
        Rectangle rectangle = getBoundsOf(selected);
        if (rectangle == null)
        {
            return;
        }
        // Square caps, mitred joins and a dash of 1 pixel on, 2 off give a thin dotted outline.
        graphics2.setStroke(new BasicStroke(1f, 2, 0, 10f, new float[]{1f, 2f}, 0f));
        graphics2.draw(rectangle);
    }

    private void revealLater(ModelHolder selected)
    {
        Rectangle bounds = getBoundsOf(selected);
        if (bounds == null)
        {
            return;
        }
        // enlarge the bounds area by a margin around the selected item
        bounds.grow(20, 20);
        // With the 20-pixel margin, a 46x26 highlight at (7,7) becomes 86x66 at (-13,-13); the
        // reveal waits until the host is valid.
        PaintRunnable runnable = new PaintRunnable(
                this, bounds);
        SwingUtils.runWhenValid(host, runnable);
    }

    private Rectangle getBoundsOf(ModelHolder selected)
    {
        if (selected instanceof SortableItem)
        {
            NodeView itemBounds =
                    host.getModel().getNodeView((SortableItem) selected);
            if (itemBounds == null)
            {
                return null;
            }

            // Pads by 3 pixels per side: a 40x20 view at (10,10) gives 46x26 at (7,7).
            int x = itemBounds.getX() - 3;
            int y = itemBounds.getY() - 3;
            int width = itemBounds.getWidth() + 6;
            int height = itemBounds.getHeight() + 6;

            return new Rectangle(x, y, width, height);
        }
        if (selected instanceof TreeNodeWrapper)
        {
            GraphNode nodeBounds =
                    host.getModel().getPageView((TreeNodeWrapper) selected);
            if (nodeBounds == null)
            {
                return null;
            }

            int x = nodeBounds.getX() - 3;
            int y = nodeBounds.getY() - 3;
            // Pages use their total size, padded the same way.
            int width = nodeBounds.getTotalWidth() + 6;
            int height = nodeBounds.getTotalHeight() + 6;
            return new Rectangle(x, y, width, height);
        }
        return null;
    }
}
