/*
 * Table column comparator titled with the modified-column text. It shows each FileInfo by its
 * formatted date but sorts by the raw getModified0 value, so the displayed text never decides the
 * order.
 */
package calmelio;

final class ChangeKeyComparator extends RevisionComparatorBase {

    public ChangeKeyComparator() {
        super(MessageText.getTableModifiedColumn());
    }

    protected String keyName(final FileInfo info) {
        return info.getFormattedDate();
    }

    /**
     * compareNullable handles missing modification values. applyOrder then flips the sign when
     * reverse is set.
     */
    public int compareKeys( final FileInfo info, final FileInfo other, final boolean reverse) {
        return Comparisons.applyOrder(Comparisons.compareNullable(info.getModified0(), other.getModified0()), reverse);
    }

	@Override
	protected String formatValue(final Object value) {
		return keyName((FileInfo) value);
	}

	/**
	 * Both arguments are cast to FileInfo, so any other value type fails with a
	 * ClassCastException.
	 */
	@Override
	public int compare(final Object value, final Object other, final boolean reverse) {
		return compareKeys((FileInfo) value, (FileInfo) other, reverse);
	}

}
