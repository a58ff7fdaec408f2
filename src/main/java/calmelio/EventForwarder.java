/*
 * Passes file events to the owning FileMonitor's listeners, but drops them while
 * FileMonitor.suspendedAtStart is set.
 */
package calmelio;

class EventForwarder implements EventCallback {
   final FileMonitor owner;

   EventForwarder(FileMonitor owner) {
      this.owner = owner;
   }

   public void onEvent(FileEvent2 event) {
      if (FileMonitor.suspendedAtStart) {
         // The dropped event is logged at info level, and only when debug logging is enabled.
         if (FileMonitor.LOG.isDebugEnabled()) {
            FileMonitor.LOG.info("Ignoring event " + event);
         }
      } else {
         this.owner.notifyListeners(event);
      }
   }
}
