/*
 * Boolean value, false unless given to the constructor. It notifies its listeners synchronously,
 * in registration order, whenever setFlag actually changes it.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ObservableFlag {
   private final List listeners = new ArrayList();
   private boolean flag;

   public ObservableFlag() {
   }
   
   public ObservableFlag(boolean flag) {
      this.flag = flag;
   }

   public boolean getFlag() {
      return flag;
   }
   
   public void setFlag(boolean flag) {
      // Setting the current value again notifies nobody, and a listener added twice is called
      // twice.
      if (this.flag == flag) return;
      this.flag = flag;
      for (Iterator each = listeners.iterator(); each.hasNext();) {
         Listener listener = (Listener) each.next();
         listener.flagChanged(this);
      }
   }
   
   public void addListener(Listener listener) {
      listeners.add(listener);
   }
}
