package calmelio;

/**
 * Base for columns whose displayed value and sort order both come from one string key supplied by
 * sortKey.
 */
public abstract class KeyedComparator extends RevisionComparatorBase implements ColumnDefinition {
    protected abstract String sortKey(Object fileComparison);

    protected KeyedComparator(String s) {
        super(s);
    }

    @Override
    protected String formatValue(Object fileComparison) {
        return sortKey(fileComparison);
    }

    @Override
    public final int compare(Object fileComparison, Object fileComparison1, boolean flag) {
        String s = sortKey(fileComparison);
        String s1 = sortKey(fileComparison1);
        int i = Comparisons.compareObjects(s, s1);
        // Only keys that Comparisons.compareObjects rates equal, and that are not both null, reach
        // compareVersions; that result is ordered by flag and then negated.
        if (i != 0) {
            return i;
        }
        if (s == null && s1 == null) {
            return 0;
        } else {
            int j = VersionStrings.compareVersions(s, s1);
            return -Comparisons.applyOrder(j, flag);
        }
    }
}
