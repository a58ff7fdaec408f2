/*
 * Keeps listeners in registration order and passes each notified object to every one of them. A
 * listener added twice gets the object twice.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListenerBroadcaster {
  private final List listeners = new ArrayList();

  public void addListener(ObjectListener listener) {
    this.listeners.add(listener);
  }

  public void notifyListeners(Object object) {
    Iterator iterator = listeners.iterator();
    while (iterator.hasNext()) {
      ObjectListener listener = (ObjectListener) iterator.next();
      listener.onObject(object);
    }
  }
}
