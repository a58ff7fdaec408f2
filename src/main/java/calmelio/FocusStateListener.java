/*
 * Hides the search field's hint while it has focus and shows it again after a permanent focus
 * loss.
 */
package calmelio;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class FocusStateListener implements FocusListener {
    final SearchField owner;

    FocusStateListener(SearchField owner)
    {
      this.owner = owner;
    }

    @Override
    public void focusGained(FocusEvent e) {
      owner.suppressHint = true;
      owner.updateHint();
    }

    @Override
    public void focusLost(FocusEvent e) {
      // Temporary losses, such as the window being deactivated, keep the hint hidden.
      if(e.isTemporary()) return;
      owner.suppressHint = false;
      owner.updateHint();
    }
  }
