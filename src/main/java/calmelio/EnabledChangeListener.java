package calmelio;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Stops the owner when its component gets disabled.
 */
class EnabledChangeListener implements PropertyChangeListener
{
   final TypeAheadSupport owner;

   EnabledChangeListener(TypeAheadSupport owner)
   {
      this.owner = owner;
   }

   /**
    * Any property change triggers the check, but only a disabled component closes the popup.
    */
   @Override
   public void propertyChange(PropertyChangeEvent evt)
   {
      // Stop once the component is disabled
      if (!owner.component.isEnabled())
      {
         owner.closePopup();
      }
   }
}
