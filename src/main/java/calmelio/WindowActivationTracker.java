/*
 * Singleton that records which window is active. Each activation, or deactivation of the current
 * window, stores the new active window (null on deactivation) and starts a one-shot 500 ms timer.
 * notifyActivatedWindow sends listeners an "activatedWindow" event from the window last reported
 * to the one active at that moment. Changes made in between are therefore folded into that one
 * event.
 */
package calmelio;

import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Timer;

public class WindowActivationTracker {
   private static final Logger2 LOG = ServiceRegistry.getLogger("q.activationManager");
   private static final WindowActivationTracker INSTANCE = new WindowActivationTracker();

   public static WindowActivationTracker getInstance() {
      return INSTANCE;
   }

   private final List listeners = new ArrayList();
   private final Timer timer = new Timer(500, new ActionCallbackListener(this));
   private Window lastActivated;
   private Window activeWindow;

   private WindowActivationTracker() {
      // Fires once per start, not repeatedly.
      this.timer.setRepeats(false);
   }

   public void addPropertyChangeListener(PropertyChangeListener listener) {
      Preconditions.checkNotNull(listener);
      this.listeners.add(listener);
   }

   public void removePropertyChangeListener(PropertyChangeListener listener) {
      Preconditions.checkNotNull(listener);
      this.listeners.remove(listener);
   }

   synchronized void windowActivated(Window window) {
      if (LOG.isDebugEnabled()) {
         LOG.debug("Window " + DebugUtils.dump(window) + " activated");
      }

      this.setActiveWindow(window);
   }

   synchronized void windowDeactivated(Window window) {
      if (LOG.isDebugEnabled()) {
         LOG.debug("Window " + DebugUtils.dump(window) + " deactivated");
      }

      // A deactivation of any other window is ignored, so a late deactivation does not clear a
      // newer activation.
      if (window == this.activeWindow) {
         this.setActiveWindow(null);
      }
   }

   private void setActiveWindow(Window window) {
      this.activeWindow = window;
      this.timer.start();
   }

   final void notifyActivatedWindow() {
      // Built before lastActivated is updated so the old value is the previously reported window.
      // Listeners are called directly, so an event is sent even when old and new values are equal.
      PropertyChangeEvent event = new PropertyChangeEvent(this, "activatedWindow", this.lastActivated, this.activeWindow);
      // Updated even when there are no listeners, so a listener added later gets the correct old
      // value.
      this.lastActivated = this.activeWindow;
      if (this.listeners.isEmpty()) {
         return;
      }

      Iterator iterator = this.listeners.iterator();

      while (iterator.hasNext()) {
         PropertyChangeListener listener = (PropertyChangeListener) iterator.next();
         listener.propertyChange(event);
      }

   }


}
