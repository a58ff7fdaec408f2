/*
 * Comparator ordering ChangeSets by path through Comparisons.compareNullable; compare casts both
 * arguments, so non-ChangeSet arguments throw ClassCastException.
 */
package calmelio;

import java.util.Comparator;

final class ThirdFieldComparator implements Comparator {

    public int compareThird(ChangeSet a, ChangeSet b) {
        return Comparisons.compareNullable((Comparable) a.getPath(), (Comparable) b.getPath());
    }

    @Override
    public int compare(Object left, Object right) {
        return compareThird((ChangeSet) left, (ChangeSet) right);
    }
}
