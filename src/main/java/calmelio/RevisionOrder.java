package calmelio;

import java.util.Comparator;

/**
 * Orders the two files that are compared by their paths, so the same pair always gets the same
 * left and right side.
 */
final class RevisionOrder implements Comparator {
    final TwoRevisionMerge owner;

    RevisionOrder(TwoRevisionMerge owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object first, Object second) {
        // Order follows the compareTo of the two paths; equal paths give 0, so the pair's sides
        // stay stable.
        return ((Entry) first).getFile().getPath().compareTo(((Entry) second).getFile().getPath());
    }
}
