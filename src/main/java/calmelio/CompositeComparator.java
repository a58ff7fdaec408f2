/*
 * Comparator that tries a fixed list of at least two comparators in order.
 */
package calmelio;

import java.util.Comparator;

public final class CompositeComparator implements Comparator {
    private final Comparator[] comparators;

    public CompositeComparator(Comparator first, Comparator second, Comparator... rest) {
        Preconditions.checkNotNull(first);
        Preconditions.checkNotNull(second);
        comparators = new Comparator[2 + rest.length];
        comparators[0] = first;
        comparators[1] = second;
        // Optional extra comparators follow the two required ones, keeping their order.
        System.arraycopy(rest, 0, comparators, 2, rest.length);
    }

    /**
     * The first non-zero result decides; 0 is returned only when every comparator ties.
     */
    public int compare(Object obj1, Object obj2) {
        for (Comparator comparator : comparators) {
            int result = comparator.compare(obj1, obj2);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}
