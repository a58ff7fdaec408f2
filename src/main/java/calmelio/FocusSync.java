/*
 * Focus listener that enables either the branch panel or the tag panel, depending on which control
 * last gained focus. It stores the choice in the owner's three-state enabledState: FALSE for the
 * branch control, TRUE for the tag control, null for none. updateState then maps that state to the
 * two panels.
 */
package calmelio;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusSync extends FocusAdapter {
   final SplitPaneSynchronizer owner;

   FocusSync(SplitPaneSynchronizer owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void focusGained(FocusEvent e) {
      Component focused = e.getComponent();
      this.owner.updateEnabledState();
      // A disabled component resets the choice to null, without updating the panels.
      if (!focused.isEnabled()) {
         this.owner.enabledState = null;
      } else {
         if (focused == this.owner.branchControl) {
            // Returns early when the branch is already chosen, so the panels aren't updated again.
            if (this.owner.enabledState != null && !this.owner.enabledState.booleanValue()) {
               return;
            }
            this.owner.enabledState = Boolean.FALSE;
         } else if (focused == this.owner.tagControl) {
            if (this.owner.enabledState != null && this.owner.enabledState.booleanValue()) {
               return;
            }
            this.owner.enabledState = Boolean.TRUE;
         }

         this.updateState();
      }
   }

   public void updateState() {
      // Null is treated like TRUE: the tag panel is enabled and the branch panel is disabled.
      this.owner.branchPanel.setEnabled(this.owner.enabledState == Boolean.FALSE);
      this.owner.tagPanel.setEnabled(this.owner.enabledState != Boolean.FALSE);
   }
}
