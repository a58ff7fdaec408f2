package calmelio;

import java.util.Comparator;

/**
 * Orders the revisions of the log window's graph by their date, so that the graph's rows follow
 * time. Revisions of the same time, such as the two that an import makes, are ordered by number,
 * so that a branch's first revision never shares the row of the revision it starts from.
 */
final class FileEntryComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        BranchInfo left = (BranchInfo) first;
        BranchInfo right = (BranchInfo) second;
        // Long.compare, not a subtraction, so very distant dates cannot overflow the int result.
        int result = Long.compare(left.getDateMillis(), right.getDateMillis());
        // Ties go to the revision numbers; equal date and equal name give 0.
        return result != 0 ? result : VersionStrings.compareVersions(left.getName(), right.getName());
    }
}
