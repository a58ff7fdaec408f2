package calmelio;

/**
 * Callback receiving a single resulting item.
 */
public interface ResultListener2 {
    void onResult(Item item);
}
