package calmelio;

/**
 * Callback that receives a single ItemData.
 */
public interface ItemCallback {

  void onItem(ItemData item);
}
