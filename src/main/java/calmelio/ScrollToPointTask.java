/*
 * Scrolls a diagram panel so that a model point, zoomed into view coordinates, lands offsetX and
 * offsetY inside the top-left corner, keeping the current viewport size.
 */
package calmelio;

import java.awt.Point;
import java.awt.Rectangle;

class ScrollToPointTask implements Runnable {
   final Point point;
      final int offsetX;
         final int offsetY;
            final DiagramPanel view;

   ScrollToPointTask(DiagramPanel diagramPanel, Point point,
                              int offsetX, int offsetY) {
         this.view = diagramPanel;
            this.point = point;
         this.offsetX = offsetX;
            this.offsetY = offsetY;
         }


   @Override
   public void run() {
         Rectangle rect = view.getVisibleRect();
            Point modelRect = view.transform.zoomPoint(point);
			// The clamp keeps the target on the canvas: a zoomed x of 30 with offsetX 50 gives
			// max(0, -20) = 0.
			int x = Math.max(0, modelRect.x - offsetX);
             int y = Math.max(0, modelRect.y - offsetY);
         Rectangle scrollRect = new Rectangle(x, y, rect.width, rect.height);
            view.scrollRectToVisible(scrollRect);
         }
}
