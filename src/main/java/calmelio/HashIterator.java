/*
 * Base iterator over a chained hash set that walks buckets from the highest index down to zero,
 * following each entry's chain. It snapshots the set's modification count and fails fast on
 * outside changes; its own remove resyncs the snapshot. Subclasses call advance to get the next
 * chain entry.
 */
package calmelio;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

abstract class HashIterator
    implements Iterator
{

    HashIterator(CustomHashSet map)
    {
        lastReturned = null;
        this.map = map;
        expectedModCount = map.modCount;
        int i = map.buckets.length;
        ChainEntry entry = null;
        // start at the last non-empty bucket
        if(map.size != 0)
            do
            {
                // The decrement comes before indexing, so the first bucket checked is length-1;
                // reaching zero without a hit leaves entry null.
                if(i-- <= 0)
                    break;
                if((entry = map.buckets[i]) != null)
                    break;
            } while(true);
        // An empty set skips the scan, leaving no next entry and index at the bucket count.
        nextEntry = entry;
        index = i;
    }

    @Override
    public boolean hasNext()
    {
        return nextEntry != null;
    }

    protected ChainEntry advance()
    {
        if(map.modCount != expectedModCount)
            throw new ConcurrentModificationException();
        ChainEntry entry = nextEntry;
        if(entry == null)
            throw new NoSuchElementException();
        ChainEntry next = entry.next;
        int i;
        // Follows the chain first, then steps down through lower buckets until it finds a
        // non-empty one or reaches bucket 0. Example: a chain ending at index 5, with buckets 4
        // and 3 empty and bucket 2 filled, yields bucket 2's head.
        for(i = index; next == null && i > 0; next = map.buckets[i])
            i--;

        index = i;
        nextEntry = next;
        lastReturned = entry;
        return entry;
    }

    @Override
    public void remove()
    {
        // Allowed once per advance; lastReturned is cleared so a second call throws.
        if(lastReturned == null)
            throw new IllegalStateException();
        if(map.modCount != expectedModCount)
        {
            throw new ConcurrentModificationException();
        } else
        {
            Object key = lastReturned.key;
            lastReturned = null;
            map.removeEntry(key);
            // Resyncs the snapshot so this iterator's own removal doesn't trip the fail-fast
            // check.
            expectedModCount = map.modCount;
            return;
        }
    }

    final CustomHashSet map;
    private ChainEntry nextEntry;
    private int expectedModCount;
    private int index;
    private ChainEntry lastReturned;
}
