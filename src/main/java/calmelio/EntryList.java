/*
 * Read-only indexed view of the line list held by a document's root element, which must be a
 * TextBlockRoot; iteration, get, size and getName all go to that list, casting elements to
 * DocumentElement.
 */
package calmelio;

import java.util.Iterator;
import java.util.List;

public final class EntryList implements Iterable {
    private final List revisions;

    public EntryList(Document2 doc) {
        Preconditions.checkNotNull(doc);
        this.revisions = ((TextBlockRoot) doc.getDefaultRootElement()).getLineList();
    }

    @Override
    public Iterator iterator() {
        return new CollectionIterator(revisions);
    }

    public DocumentElement get(int index) {
        return (DocumentElement)revisions.get(index);
    }

    public int size() {
        return revisions.size();
    }

    public String getName(int index) {
        return ((DocumentElement)revisions.get(index)).getName();
    }
}
