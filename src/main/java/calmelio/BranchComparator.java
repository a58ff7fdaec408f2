package calmelio;

import java.util.Comparator;

/**
 * Orders the branches that start at one revision by their branch numbers.
 */
final class BranchComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        // Both nodes must wrap a RevisionLabel, or the cast fails.
        return VersionStrings.compareVersions(((RevisionLabel) ((TreeNodeWrapper) first).getValue()).getNumber(),
                ((RevisionLabel) ((TreeNodeWrapper) second).getValue()).getNumber());
    }
}
