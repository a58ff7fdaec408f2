/*
 * Groups ChangeTarget entries by the CvsDirectory passed to register, keeping one HandlerGroup per
 * directory matched by reference identity. getEntries returns the live collection, so callers see
 * later registrations.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class EntryRegistry {

    private final Collection entries = new ArrayList();

    public Collection getEntries() {
        return entries;
    }

    public void register(RepositoryPath entry, String method, String preferred, CvsDirectory listener) {
        final ChangeTarget handler = new ChangeTarget(entry, method, preferred);
        final HandlerGroup existing = findEntry(listener);
        if (existing != null) {
            existing.addHandler(handler);
        } else {
            entries.add(new HandlerGroup(listener, handler));
        }
    }

    /**
     * Linear identity search that returns null when no group has this owner, so register then
     * appends a new group.
     */
    private HandlerGroup findEntry(CvsDirectory handler) {
        for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
            HandlerGroup entry = (HandlerGroup) iterator.next();
            if (entry.getOwner() == handler) {
                return entry;
            }
        }
        return null;
    }

}
