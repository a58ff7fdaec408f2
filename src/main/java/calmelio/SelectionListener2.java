/*
 * Forwards combo selections to the owner. Swing also fires a deselect event for the old item, and
 * ignoring it means the owner is notified once per change.
 */
package calmelio;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SelectionListener2 implements ItemListener {
   final ComboField owner;

   SelectionListener2(ComboField owner) {
      this.owner = owner;
   }

   @Override
   public void itemStateChanged(ItemEvent e) {
      if (e.getStateChange() == ItemEvent.SELECTED)
         owner.notifySelected();
   }
}
