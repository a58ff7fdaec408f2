package calmelio;

/**
 * A listener for events.
 */
public interface EventCallback {

  /**
   * Handles an event.
   * 
   * @param event the event
   */
  void onEvent(FileEvent2 event);
  
}
