package calmelio;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Stops the owner when the focus is lost.
 */
class FocusLossHandler extends FocusAdapter
{
   final TypeAheadSupport owner;

   FocusLossHandler(TypeAheadSupport owner)
   {
      this.owner = owner;
   }

   /**
    * Every focus loss closes the popup, wherever the focus goes next.
    */
   @Override
   public void focusLost(FocusEvent e)
   {
      owner.closePopup();
   }
}
