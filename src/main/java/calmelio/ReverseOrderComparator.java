package calmelio;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Orders comparison states against the order of a report legend (equal, second side only, first
 * side only, changed), so changed rows come first and equal rows last.
 */
final class ReverseOrderComparator implements Comparator {

    public static final ReverseOrderComparator INSTANCE = new ReverseOrderComparator();

    private static final List ORDER = Arrays.asList(new ComparisonState[] {
            ComparisonState.UNCHANGED, ComparisonState.NOT_READY, ComparisonState.INACTIVE, ComparisonState.CHANGED });

    private ReverseOrderComparator() {
    }

    @Override
    public int compare(Object first, Object second) {
        // For example, compare(CHANGED, UNCHANGED) is 0 - 3 = -3, so CHANGED comes first. States
        // not in the list have index -1 and sort after UNCHANGED.
        return ORDER.indexOf(second) - ORDER.indexOf(first);
    }
}
