package calmelio;

import java.util.Collection;

/**
 * Callback implementation that collects conflicted entries.
 *
 */
final class EntryCollector implements Callback2 {

    final Collection collection;

    EntryCollector(Collection collection) {
        this.collection = collection;
    }

    /**
     * Adds an entry to the collection if it is conflicted.
     *
     * @param entry the entry to check
     */
    public void collect(CvsDirectory entry) {
        // Only conflicted entries are added; the rest are ignored without error.
        if (entry.isConflicted()) {
            collection.add(entry);
        }
    }

    @Override
    public void accept(Object candidate) {
        // Every candidate must be a CvsDirectory, or the cast fails.
        collect((CvsDirectory) candidate);
    }
}
