/*
 * Holds a base range, an ordered list of revision ranges and a head range, none of which change
 * after construction.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RevisionSelection {
    private final LineRange2 base;
    private final List revisions;
    private final LineRange2 head;

    public RevisionSelection(LineRange2 base, List list, LineRange2 head) {
        this.base = base;
        // The list is copied and wrapped as unmodifiable, so later changes to the caller's list
        // are not seen and callers cannot change this one; null becomes an empty list.
        this.revisions = list != null ? Collections.unmodifiableList(new ArrayList<>(list)) : Collections.emptyList();
        this.head = head;
    }

    public LineRange2 getBase() {
        return this.base;
    }

    public List getRevisions() {
        return this.revisions;
    }

    public LineRange2 getHead() {
        return this.head;
    }

    /**
     * Returns null when there are no revisions; otherwise returns the first element cast to
     * LineRange2.
     */
    public LineRange2 getFirstRevision() {
        if (this.revisions.isEmpty()) {
            return null;
        }
        return (LineRange2) this.revisions.get(0);
    }
}
