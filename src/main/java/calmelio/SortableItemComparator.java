package calmelio;

import java.util.Comparator;

/**
 * Compares SortableItem instances, delegating the comparison to actual items.
 */
public final class SortableItemComparator implements Comparator {

    private final Comparator delegate;

    /**
     * Constructs an instance.
     * @param delegate delegate for comparison, non-<code>null</code>
     */
    public SortableItemComparator(Comparator delegate) {
        this.delegate = delegate;
    }

    public int compareEntries(SortableItem a, SortableItem b) {
        return this.delegate.compare(a.getItem(), b.getItem());
    }

    @Override
    public int compare(Object a, Object b) {
        // Both arguments must be SortableItem, or a ClassCastException is thrown.
        return this.compareEntries((SortableItem) a, (SortableItem) b);
    }
}
