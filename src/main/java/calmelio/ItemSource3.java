package calmelio;

import java.util.Set;

/**
 * A compare view source that knows the entries it was made from.
 */
public interface ItemSource3 {

  /**
   * The entries this source was made from.
   */
  Set getItems();
}
