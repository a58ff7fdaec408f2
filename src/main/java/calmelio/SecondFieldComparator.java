/*
 * Comparator ordering ChangeSets by name through Comparisons.compareNullable; compare casts both
 * arguments, so non-ChangeSet arguments throw ClassCastException.
 */
package calmelio;

import java.util.Comparator;

final class SecondFieldComparator implements Comparator {

    public int compareSecond(ChangeSet a, ChangeSet b) {
        return Comparisons.compareNullable((Comparable) a.getName(), (Comparable) b.getName());
    }

    @Override
    public int compare(Object left, Object right) {
        return compareSecond((ChangeSet) left, (ChangeSet) right);
    }
}
