package calmelio;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Geometry helpers for node views: collecting their names, computing the bounding box of items'
 * views, and sorting views by how they overlap a rectangle.
 */
final class RectangleUtils {
    public static Collection collectNames(Collection views) {
        Collection result = new ArrayList();
        for(Iterator i = views.iterator(); i.hasNext();) {
            NodeView view = (NodeView) i.next();
            result.add(view.getName());
        }
        return result;
    }

    public static Rectangle boundsOf(NodeRegistry views, Collection items, Collection fallback) {
        // The fallback is used only when items is empty; items with no registered view are
        // skipped, and the result is null if none of them has a view.
        Collection targetItems =
            items.size() > 0 ? items : fallback;
        Rectangle result = null;
        for(Iterator i = targetItems.iterator(); i.hasNext();) {
            SortableItem item = (SortableItem) i.next();
            NodeView view = views.getNodeView(item);
            if(view == null) {
                continue;
            }
            Rectangle rect = new Rectangle(
                view.getX(), view.getY(),
                view.getWidth(), view.getHeight());
            // With views at (0,0,10,10) and (20,5,5,5), the result becomes (0,0,25,10).
            if(result == null) {
                result = rect;
            } else {
                // Replaces the result with the union of both rectangles.
                result = result.union(rect);
            }
        }
        return result;
    }

    public static void partitionByRect(Rectangle rect, Collection views, Collection target, Collection partial) {
        int top = rect.y;
        int left = rect.x;
        int bottom = rect.y + rect.height;
        int right = rect.x + rect.width;
        for(Iterator i = views.iterator(); i.hasNext();) {
            NodeView view = (NodeView) i.next();
            int viewTop = view.getY();
            int viewLeft = view.getX();
            int viewBottom = view.getY() + view.getHeight();
            int viewRight = view.getX() + view.getWidth();
            // Views wholly outside the rectangle are skipped; the comparisons are strict, so a
            // view whose edge only touches the rectangle still counts as overlapping.
            if(viewBottom < top || viewTop > bottom ||
                    viewRight < left || viewLeft > right) {
                continue;
            }
            // Views inside the rectangle go to target and the rest go to partial; for rect
            // (0,0,100,100), a view at y 100 with height 10 lands in partial.
            boolean contained = viewTop >= top && viewLeft >= left &&
                viewBottom <= bottom && viewRight <= right;
            if(contained) {
                target.add(view);
            } else {
                partial.add(view);
            }
        }
    }
}
