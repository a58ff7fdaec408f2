/*
 * Sorts PathMapping2 objects by the int arrays of their targets, compared element by element.
 */
package calmelio;

import java.util.Comparator;

/**
 * Orders path mappings by the revision they point at (a branch by its branch point revision).
 */
final class RevisionComparator2 implements Comparator {
    private static final RevisionComparator2 INSTANCE = new RevisionComparator2();

    public static RevisionComparator2 getInstance() {
        return INSTANCE;
    }

    private RevisionComparator2() {
    }

    public int compareRevisions(PathMapping2 first, PathMapping2 second) {
        final int[] a = first.getTargetChars();
        final int[] b = second.getTargetChars();
        // The first differing element decides. With no difference, the shorter array sorts first,
        // so {1,2} against {1,2,4} gives 2 - 3 = -1.
        for (int i = 0; i < Math.min(a.length, b.length); i++) {
            if (a[i] != b[i]) {
                return a[i] < b[i] ? -1 : 1;
            }
        }
        return a.length - b.length;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareRevisions((PathMapping2) first, (PathMapping2) second);
    }
}
