package calmelio;

import java.util.Comparator;

/**
 * Compares the revisions of two {@link ChangeSet}s.
 */
final class FirstFieldComparator implements Comparator {

    /**
     * Compares the revisions of two {@link ChangeSet}s.
     *
     * @param a The first change set.
     * @param b The second change set.
     * @return The ordering of the two revisions.
     */
    public int compareFirst(ChangeSet a, ChangeSet b) {
        // Only the revision is compared, so equal revisions give 0 whatever the name or path.
        return Comparisons.compareLong(a.getRevision(), b.getRevision());
    }

    @Override
    public int compare(Object left, Object right) {
        // Arguments that are not ChangeSet instances throw ClassCastException.
        return compareFirst((ChangeSet) left, (ChangeSet) right);
    }
}
