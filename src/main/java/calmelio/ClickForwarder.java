/*
 * Mouse listener that passes every click event to the owning AutoScrollTable's isOnColumnBorder
 * method.
 */
package calmelio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClickForwarder extends MouseAdapter {
   final AutoScrollTable owner;

   ClickForwarder(AutoScrollTable owner) {
      super();
      this.owner = owner;
   }
   
   @Override
   public void mouseClicked(MouseEvent event) {
      owner.isOnColumnBorder(event);
   }
}
