/*
 * Column sorter and formatter for revision ranges that classifies each range as added (no from
 * revision), removed (no to revision) or modified. Sorting compares ranks of 1 for added, 2 for
 * removed and 3 for modified, and applyOrder applies the direction.
 */
package calmelio;

final class RevisionComparator extends RevisionComparatorBase {
    private final StringBuilder builder = new StringBuilder();

    public RevisionComparator() {
        super(Strings.getStateColumn());
    }

    protected String describe(RevisionRange range) {
        // A marked range shows its status label followed by " *"; the shared builder is used only
        // for this case.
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
        if (range.getFromRevision() == null) {
            return Strings.getAddedLabel();
        }
        if (range.getToRevision() == null) {
            return Strings.getRemovedLabel();
        }
        return Strings.getModifiedLabel();
    }

    /**
     * The from revision is checked first, so a range with both revisions null ranks as added,
     * matching statusText.
     */
    private static int statusRank(RevisionRange range) {
        if (range.getFromRevision() == null) {
            return 1;
        }
        return range.getToRevision() == null ? 2 : 3;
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
