/*
 * Holds two chunk headers together with an item list that package code fills directly, and exposes
 * the items only as a read-only view. Two pairs are equal when both headers and the item lists
 * match.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pair of comparison entries with a list of items.
 */
final class ComparisonPair implements EntryProvider
{
    /**
     * Package-visible and mutable; getEntries wraps this same list, so items added later show
     * through any view already returned.
     */
    final List items = new ArrayList();
    private final ChunkHeader first;
    private final ChunkHeader second;

    /**
     * Constructor.
     *
     * @param entry  The entry instance.
     * @param second The second comparison entry.
     */
    public ComparisonPair(ChunkHeader entry, ChunkHeader second)
    {
        this.first = entry;
        this.second = second;
    }


    public ChunkHeader getEntry()
    {
        return first;
    }


    public ChunkHeader getSecond()
    {
        return second;
    }


    public List getEntries()
    {
        return Collections.unmodifiableList(items);
    }


    public boolean equals(Object o)
    {
        // Exact class comparison; null is never equal to a pair.
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        ComparisonPair other = (ComparisonPair) o;
        return Comparisons.equal(first, other.first)
                && Comparisons.equal(second, other.second)
                && Comparisons.equal(items, other.items);
    }

}
