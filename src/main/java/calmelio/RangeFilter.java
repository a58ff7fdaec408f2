/*
 * Tells whether a column span overlaps none of a list of ranges, comparing left and right only.
 */
package calmelio;

import java.util.Iterator;
import java.util.List;

final class RangeFilter {
	private final List ranges;
	private final boolean enabled;

	public RangeFilter(List ranges, boolean enabled) {
		this.ranges = ranges;
		this.enabled = enabled;
	}

	public boolean isClearOfRanges(int left, int right) {
		// A null list or a disabled filter gives false, the same answer as an overlap.
		if (ranges == null || !enabled)
			return false;
		Iterator it = ranges.iterator();
		while (it.hasNext()) {
			RowColRange r = (RowColRange) it.next();
			if (overlapsRange(left, right, r))
				return false;
		}
		return true;
	}

	private static boolean overlapsRange(int left, int right, RowColRange r) {
		int rLeft = r.getLeft();
		int rRight = r.getRight();
		// Overlap is inclusive: span 3..5 overlaps range 5..8, because left 5 lies within 3..5.
		return ((left >= rLeft) && (left <= Math.max(rLeft, rRight)))
				|| ((rLeft >= left) && (rLeft <= Math.max(left, right)));
	}
}
