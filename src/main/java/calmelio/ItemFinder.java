/*
 * Returns a list of items found for a target; the flag asks for all of them.
 */
package calmelio;

import java.util.List;

public interface ItemFinder {
    List findItems(Object target, boolean findAll);
}
