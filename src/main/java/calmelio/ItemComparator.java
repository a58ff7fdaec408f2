package calmelio;

/**
 * The column of a transaction's file tree with the revision that the transaction left the file
 * in; empty for a file that it removed. Rows sort by revision number.
 */
final class ItemComparator extends ColumnBase {

    ItemComparator() {
        super(Strings.getNewRevColumn());
    }

    @Override
    protected String getText(Object value) {
        // Null for a file the transaction removed.
        return ((RevisionRange) value).getToRevision();
    }

    @Override
    public int compare(Object first, Object second, boolean ascending) {
        String a = getText(first);
        String b = getText(second);
        int result;
        if (a == null || b == null) {
            // A missing revision sorts before any revision when ascending; two missing revisions
            // compare equal.
            result = a == null ? (b == null ? 0 : -1) : 1;
        } else {
            result = VersionStrings.compareVersions(a, b);
        }
        return Comparisons.applyOrder(result, ascending);
    }
}
