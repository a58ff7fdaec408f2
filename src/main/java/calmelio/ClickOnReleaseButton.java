/*
 * Button that takes no focus and fires its bound action on mouse release rather than through the
 * usual button model. An enabled press records the press point, and a later enabled release inside
 * the button's bounds queues an ActionEvent through ActionDispatchTask on the event thread. Its
 * tooltip sits centred 8 pixels below the button, and a text change refreshes a tooltip that is
 * already showing.
 */
package calmelio;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;

public class ClickOnReleaseButton extends JButton {
   TimedAction2 action;
   private Point pressPoint;
   private JToolTip toolTip;

   public ClickOnReleaseButton() {
      this.setFocusable(false);
      this.setRequestFocusEnabled(false);
      this.setRolloverEnabled(true);
      // 16L is the AWT mouse-event mask, so processMouseEvent is called even when no mouse
      // listener is registered.
      this.enableEvents(16L);
   }

   @Override
   public Cursor getCursor() {
      return !this.isEnabled()?super.getCursor():Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
   }

   @Override
   protected synchronized void processMouseEvent(MouseEvent event) {
      switch(event.getID()) {
      // 501 is MOUSE_PRESSED; a press while disabled leaves any earlier press point in place.
      case 501:
         if(this.isEnabled()) {
            this.pressPoint = event.getPoint();
         }

         break;
      // 502 is MOUSE_RELEASED; the bounds start at (0,0) because event points are in the button's
      // own coordinates.
      case 502:
         Rectangle bounds = new Rectangle(this.getSize());
         if(this.isEnabled() && bounds.contains(event.getPoint()) && this.pressPoint != null) {
            this.fireClick(event);
         }
      // The release case falls through to default, which only breaks, so every event still reaches
      // the superclass handler.
      default:
         break;
      }
      super.processMouseEvent(event);
   }

   @Override
   public Point getToolTipLocation(MouseEvent event) {
      return new Point(this.getWidth() / 2, this.getHeight() + 8);
   }

   @Override
   public void setToolTipText(String text) {
      super.setToolTipText(text);
      if(this.toolTip != null && this.toolTip.isVisible() && this.toolTip.isValid()) {
         this.toolTip.setTipText(text);
         this.toolTip.setSize(this.toolTip.getPreferredSize());
      }

   }

   @Override
   public JToolTip createToolTip() {
      this.toolTip = super.createToolTip();
      return this.toolTip;
   }

   /**
    * The action is only stored in the field and the superclass is not called, so JButton's usual
    * property wiring from the action is not set up; an action that is not a TimedAction2 throws
    * ClassCastException.
    */
   @Override
   public void setAction(Action action) {
      this.action = (TimedAction2)action;
   }

   public TimedAction2 getBoundAction() {
      return this.action;
   }

   private void fireClick(MouseEvent event) {
      if(this.action != null) {
         // 1001 is ActionEvent.ACTION_PERFORMED; the mouse event's modifiers are passed on
         // unchanged.
         ActionEvent actionEvent = new ActionEvent(event.getSource(), 1001, "mouse clicked", event.getModifiers());
         SwingUtilities.invokeLater(new ActionDispatchTask(this, actionEvent));
      }

   }
}
