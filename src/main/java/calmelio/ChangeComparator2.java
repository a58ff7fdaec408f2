/*
 * Orders LabeledPair entries by title using StringUtils.compareNames. The raw compare casts both
 * arguments, so any other type throws ClassCastException.
 */
package calmelio;

import java.util.Comparator;

class ChangeComparator2 implements Comparator {
	final ChangeReportExporter ordering;

	ChangeComparator2(final ChangeReportExporter ordering) {
		this.ordering = ordering;
	}

	public int compareEntries(LabeledPair entry, LabeledPair entry2) {
		return StringUtils.compareNames(entry.getTitle(), entry2.getTitle());
	}

	@Override
	public int compare(Object a, Object b) {
		return compareEntries((LabeledPair) a, (LabeledPair) b);
	}
}
