/*
 * Most-recent-first list of strings: adding moves an item to the front and caps the length, and
 * the list is stored and loaded through preference settings.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class RecentItems {
    private final List items = new ArrayList();

    public RecentItems() {
    }

    public String first() {
        if (items.isEmpty()) {
            return null;
        } else {
            return (String) items.get(0);
        }
    }

    /**
     * Returns an unmodifiable copy with null entries removed, whereas first() can still return a
     * null at the front.
     */
    public List getItems() {
        List list = new ArrayList(items);
        for (Iterator j = list.iterator(); j.hasNext(); ) {
            String s = (String) j.next();
            if (s == null) {
                j.remove();
            }
        }
        return Collections.unmodifiableList(list);
    }

    public void add(final String s, final int limit) {
        // Removing first means a repeated item moves to the front rather than appearing twice.
        items.remove(s);
        // Trim keeps limit entries before the insert, so the list ends with limit + 1; limit 3 on
        // [a,b,c,d] keeps [a,b,c] and then gives [s,a,b,c].
        trim(limit);
        items.add(0, s);
    }

    private void trim(int limit) {
        for (Iterator it = items.iterator(); it.hasNext();) {
            it.next();
            if (--limit < 0) {
                it.remove();
            }
        }

    }

    public void writeTo(final String s, final SettingsWriter writer)
            throws PreferenceException {
        writer.putList(s, items);
    }

    /**
     * Fills the items from the preference collection.
     */
    public void readFrom(final String s, final PreferenceAccess access)
            throws PreferenceException {
        access.getCollection(s, items);
    }
}
