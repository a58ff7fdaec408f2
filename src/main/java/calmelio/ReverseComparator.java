/*
 * Wraps a required comparator and negates each of its results, so ascending orders become
 * descending while ties stay ties.
 */
package calmelio;

import java.util.Comparator;

public class ReverseComparator implements Comparator {
    private final Comparator delegate;

    public static Comparator reverse(final Comparator comparator) {
        return new ReverseComparator(comparator);
    }

    private ReverseComparator(final Comparator comparator) {
        Preconditions.checkNotNull(comparator);
        delegate = comparator;
    }

    @Override
    public int compare(final Object o, final Object o1) {
        return -delegate.compare(o, o1);
    }
}
