package calmelio;

/**
 * Callback that receives a single item: a listener that is told when the project turns read-only.
 */
public interface ItemCallback {

  void onItem(ToggleListener2 item);
}
