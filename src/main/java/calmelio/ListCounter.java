package calmelio;

import java.util.List;

/**
 * Interface for checking item count.
 *
 */
public interface ListCounter {

    /**
     * Returns the number of items.
     *
     * @return item count
     */
    int count();

    /**
     * Checks a list.
     *
     * @param list the list
     * @return <code>true</code> if the list is accepted
     */
    boolean accepts(List list);
}
