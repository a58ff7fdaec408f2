/*
 * Orders revisions by getRemoved() from largest to smallest.
 */
package calmelio;

import java.util.Comparator;

final class ReverseRankComparator implements Comparator {
    public int compareRevisions(LabeledRevision first, LabeledRevision second) {
        int firstRank = first.getRemoved();
        int secondRank = second.getRemoved();
        // For example, the values 3 and 1 give -1, which puts 3 first; equal values give 0.
        if (firstRank < secondRank) {
            return 1;
        } else {
            return firstRank > secondRank ? -1 : 0;
        }
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareRevisions((LabeledRevision) first, (LabeledRevision) second);
    }
}
