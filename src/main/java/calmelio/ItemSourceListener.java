package calmelio;

/**
 * Callback that receives one ItemSource at a time.
 */
public interface ItemSourceListener {

	void handle(ItemSource item);
}
