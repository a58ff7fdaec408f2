/*
 * Turns combo box item events into one deferred ResumeTask on the Swing event queue. It checks and
 * sets the owner's itemPending flag so that a burst of events, such as the deselect and select
 * pair of one change, queues a single task.
 */
package calmelio;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingUtilities;

class ComboItemListener implements ItemListener {
   final AutoCompleteComboField owner;

   ComboItemListener(AutoCompleteComboField owner) {
      this.owner = owner;
   }

   @Override
   public void itemStateChanged(ItemEvent event) {
      if (!this.owner.itemPending) {
         this.owner.itemPending = true;
         SwingUtilities.invokeLater(new ResumeTask(this));
      }

   }
}
