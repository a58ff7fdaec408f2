package calmelio;

final class RevisionComparator extends RevisionComparatorBase {
    private final StringBuilder builder = new StringBuilder();

    public RevisionComparator() {
        super(Strings.statusColumnTitle());
    }

    /**
     * Marked ranges get a trailing asterisk. The shared builder is emptied on each use, so this is
     * not safe for concurrent callers.
     */
    protected String describe(RevisionRange range) {
        if (range.isMarked()) {
            builder.append(statusText(range));
            builder.append(" *");
            return StringUtil.drainToString(builder);
        }
        return statusText(range);
    }

    public int compare(RevisionRange first, RevisionRange second, boolean ascending) {
        return Comparisons.applyOrder(Comparisons.compareLong(statusRank(first), statusRank(second)), ascending);
    }

    private static String statusText(RevisionRange range) {
        if (range.getStart() == null) {
            return Strings.statusNoStart();
        }
        if (range.getEnd() == null) {
            return Strings.statusNoEnd();
        }
        return Strings.statusComplete();
    }

    /**
     * Sort rank: no start is 1, no end is 2, complete is 3. Ranges with the same status compare as
     * equal.
     */
    private static int statusRank(RevisionRange range) {
        if (range.getStart() == null) {
            return 1;
        }
        return range.getEnd() == null ? 2 : 3;
    }

    @Override
    protected String formatValue(Object item) {
        return describe((RevisionRange) item);
    }

    @Override
    public int compare(Object first, Object second, boolean ascending) {
        return compare((RevisionRange) first, (RevisionRange) second, ascending);
    }
}
