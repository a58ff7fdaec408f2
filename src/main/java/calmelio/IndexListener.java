package calmelio;

/**
 * Listener handed the selected index through a single onIndex callback.
 */
public interface IndexListener {
   void onIndex(int selectedIndex);
}
