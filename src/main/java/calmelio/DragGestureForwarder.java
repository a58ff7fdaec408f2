/*
 * Adapts the AWT DragGestureListener callback by handing each recognized drag gesture event
 * unchanged to the handler's onDragGesture.
 */
package calmelio;

import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;

class DragGestureForwarder implements DragGestureListener
{
   final TreeDragHandler handler;

   DragGestureForwarder(TreeDragHandler handler)
   {
      this.handler = handler;
   }

   public void dragGestureRecognized(DragGestureEvent dge)
   {
      handler.onDragGesture(dge);
   }
}
