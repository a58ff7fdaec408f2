/*
 * Track handler that repaints the scroll bar's track when a mouse press starts a drag; the drag
 * state is checked before and after the default handling.
 */
package calmelio;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

class ScrollTrackListener
    extends GentleScrollBarUI.TrackHandler {
  final GentleScrollBarUI owner;

  ScrollTrackListener(GentleScrollBarUI ui) {
    // The inner superclass needs an enclosing GentleScrollBarUI instance, which ui.super()
    // supplies.
    ui.super();
    owner = ui;
  }

  @Override
  public void mousePressed(MouseEvent event) {
    boolean wasDragging = owner.isDragging();
    super.mousePressed(event);
    if (owner.isDragging() && !wasDragging) {
      Rectangle rectangle = owner.getTrackBounds();
      owner.getScrollBar().repaint(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
    }
  }
}
