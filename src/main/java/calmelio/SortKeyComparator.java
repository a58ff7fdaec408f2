/*
 * Adapts an EntrySorter into a RevisionComparatorBase over TreeItems: the column takes the
 * sorter's name, a row's value is the sorter's key for its FileComparison, and rows are ordered by
 * the sorter's compare.
 */
package calmelio;

final class SortKeyComparator extends RevisionComparatorBase {
    private final EntrySorter sorter;

    public SortKeyComparator(EntrySorter entryColumn) {
        super(entryColumn.getName());
        sorter = entryColumn;
    }

    protected String sortKey(TreeItem treeItem) {
        FileComparison fileComparison = treeItem.getComparison();
        return sorter.computeKey(fileComparison);
    }

    public int compareEntries(TreeItem treeItem, TreeItem treeItem1, boolean flag) {
        // A true flag multiplies the result by -1 and so reverses the order.
        return sorter.compare(treeItem.getComparison(), treeItem1.getComparison()) * (flag ? -1 : 1);
    }

    @Override
    protected String formatValue(Object obj) {
        TreeItem treeItem = (TreeItem) obj;
        return sortKey(treeItem);
    }

    @Override
    public int compare(Object obj, Object obj1, boolean flag) {
        return compareEntries((TreeItem) obj, (TreeItem) obj1, flag);
    }
}
