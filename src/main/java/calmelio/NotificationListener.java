/*
 * Callback invoked with each Notification delivered to the listener.
 */
package calmelio;

interface NotificationListener {

  void onNotification(Notification notification);
}
