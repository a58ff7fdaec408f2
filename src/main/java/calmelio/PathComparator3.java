/*
 * Comparator ordering FileEntry2 objects by absolute file path through StringUtils.compareNames.
 */
package calmelio;

import java.util.Comparator;

class PathComparator3 implements Comparator {
    final SelectionAction2 owner;

    PathComparator3(SelectionAction2 owner) {
        this.owner = owner;
    }

    public int comparePaths(FileEntry2 a, FileEntry2 b) {
        return StringUtils.compareNames(a.getFile().getAbsolutePath(), b.getFile().getAbsolutePath());
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments must be FileEntry2, or the cast throws ClassCastException.
        return comparePaths((FileEntry2) o1, (FileEntry2) o2);
    }
}
