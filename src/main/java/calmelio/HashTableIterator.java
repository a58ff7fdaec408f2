/*
 * The constructor finds the highest-indexed non-empty bucket. nextNode returns the current entry,
 * then moves along its chain or down to the next non-empty bucket. remove deletes through the map
 * and resyncs the modification count, so iteration can continue.
 */
package calmelio;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Fail-fast iterator over a StrategyHashMap's bucket chains, walking the buckets from the highest
 * index down to 0; subclasses return the entry's key or value.
 */
abstract class HashTableIterator implements Iterator {
    private final StrategyHashMap map;
    private int expectedModCount;
    private HashEntry nextEntry;
    private int index;
    private HashEntry lastReturned;

    HashTableIterator(StrategyHashMap map) {
        this.map = map;
        expectedModCount = map.modCount;
        HashEntry[] buckets = map.buckets;
        int i = buckets.length;
        HashEntry entry = null;
        // For an empty map the scan is skipped, which leaves nextEntry null, so hasNext is false
        // at once.
        if (map.size != 0) {
            while (i > 0 && (entry = buckets[--i]) == null) {
            }
        }
        nextEntry = entry;
        index = i;
    }

    @Override
    public boolean hasNext() {
        return nextEntry != null;
    }

    protected final HashEntry nextNode() {
        if (map.modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        }
        HashEntry entry = nextEntry;
        if (entry == null) {
            throw new NoSuchElementException();
        }
        HashEntry next = entry.next;
        HashEntry[] buckets = map.buckets;
        int i = index;
        // Example: a chain ends in bucket 5, buckets 4 and 3 are null and 2 holds an entry, so
        // index becomes 2 and nextEntry is that entry.
        while (next == null && i > 0) {
            next = buckets[--i];
        }
        index = i;
        nextEntry = next;
        lastReturned = entry;
        return entry;
    }

    @Override
    public void remove() {
        if (lastReturned == null) {
            throw new IllegalStateException();
        }
        if (map.modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        }
        Object key = lastReturned.getKey();
        // Clearing lastReturned makes a second remove without an intervening next throw
        // IllegalStateException.
        lastReturned = null;
        map.remove(key);
        // Adopting the map's new count keeps this iterator's own removal from tripping the next
        // check.
        expectedModCount = map.modCount;
    }
}
