/*
 * Sorts FileChangeSet objects by their root path in descending order.
 */
package calmelio;

import java.util.Comparator;

class ReverseComparator2 implements Comparator {
    final FileEntryList owner;

    ReverseComparator2(FileEntryList lazyInitTitle) {
        owner = lazyInitTitle;
    }

    public int compareReversed(FileChangeSet fs1, FileChangeSet fs2) {
        // Negating the result flips the order: if compareStrings returns -1 for paths a and b,
        // this returns 1, so b sorts before a.
        return -Comparisons.compareStrings(fs1.getRoot().getPath(), fs2.getRoot().getPath());  // reversed
    }

    @Override
    public int compare(Object fs1, Object fs2) {
        return compareReversed((FileChangeSet) fs1, (FileChangeSet) fs2);
    }
}
