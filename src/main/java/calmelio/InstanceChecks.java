package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Various checks for instances.
 *
 */
public final class InstanceChecks {

    /**
     * Removes all entries from a collection that are not instances of a type.
     * Checks (doesn't convert) class of the entries.
     *
     * @param items collection to clean
     * @param type the class type
     * @throws PreferenceException if a verification fails
     */
    public static void requireInstances(Collection items, Class type) throws PreferenceException {
        List faulty = new ArrayList();

        for (Iterator i = items.iterator(); i.hasNext();) {
            Object e = i.next();
            if (!type.isInstance(e)) {
                faulty.add(e);
                // Bad entries are removed from the caller's collection before the exception, so it
                // is already pruned when this throws.
                i.remove();
            }
        }
        // An empty collection passes without error.
        if (faulty.size() > 0) {
            throw new PreferenceException("Invalid entries found: " + faulty);
        }
    }
}
