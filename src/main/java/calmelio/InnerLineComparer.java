/*
 * Refines changed blocks into inner row and column ranges with a DiffSelector, then merges
 * neighbouring results. It first counts overlong lines across all changes, and if there are too
 * many it returns the input list untouched. Both limits are read from system integer properties,
 * with 512 and 10 as defaults.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class InnerLineComparer {
	private static final int maxLineLength = SystemIntegerProperty
			.getIntegerProperty("sc.compare.inner-line.maximum-line-length",
					new Integer(512));
	private static final int maxLongLineCount = SystemIntegerProperty
			.getIntegerProperty("sc.compare.inner-line.maximum-long-line-count",
					new Integer(10));
	private final DiffSelector lineDiffer;
	private final IndexedLabels contentSource;
	private final List changes;
	private final Set ignoredChanges;

	public InnerLineComparer(IndexedLabels contentSource, List changes,
			Set ignoredChanges, IgnoreRules rules,
			CancellableAction action) {
		this.ignoredChanges = ignoredChanges;
		lineDiffer = new DiffSelector(rules, action);
		this.contentSource = contentSource;
		this.changes = changes;
	}

	public List compareLines() throws ProcessingException {
		int longLineCount = 0;
		Iterator it = changes.iterator();
		while (it.hasNext()) {
			RowColRange range = (RowColRange) it.next();
			LineRange3 r = new LineRange3(contentSource, range);
			longLineCount += countLongLines(r);
		}
		// The test is strictly greater than: with the default limit of 10, eleven long lines skip
		// refinement and return the same list object.
		if (longLineCount > maxLongLineCount)
			return changes;
		List result = new ArrayList();
		it = changes.iterator();
		while (it.hasNext()) {
			RowColRange range = (RowColRange) it.next();
			// A range with negative width or height, or one listed in ignoredChanges, is copied
			// with the same bounds and a false flag instead of being refined.
			if (isValidRange(range) && !ignoredChanges.contains(range)) {
				LineRange3 r = new LineRange3(contentSource, range);
				List change = lineDiffer.select(r);
				// Ranges from select are relative to the block, so they are moved by its left and
				// top to become absolute.
				shiftLines(change, range.getLeft(), range.getTop());
				result.addAll(change);
			} else {
				result.add(new RowColRange(range.getLeft(), range.getRight(),
						range.getTop(), range.getBottom(), false));
			}
		}
		return mergeAdjacent(result);
	}

	private static void shiftLines(List r, int leftOffset, int topOffset) {
		Iterator it = r.iterator();
		while (it.hasNext()) {
			RowColRange l = (RowColRange) it.next();
			l.shift(leftOffset, topOffset);
		}
	}

	/**
	 * True when both spans are zero or more; for example, left 5 with right 4 fails.
	 */
	private static boolean isValidRange(RowColRange range) {
		return (range.getRight() - range.getLeft() >= 0)
				&& (range.getBottom() - range.getTop() >= 0);
	}

	/**
	 * Joins a range into the previous one when both have the same isSymmetric value and it starts
	 * right after it in both coordinates. For example, (2..4, 7..9) and (5..6, 10..10) become
	 * (2..6, 7..10), keeping the later range's flag.
	 */
	private static List mergeAdjacent(List r) {
		List result = new ArrayList();
		RowColRange last = null;
		Iterator it = r.iterator();
		while (it.hasNext()) {
			RowColRange current = (RowColRange) it.next();
			if (last == null) {
				last = current;
				result.add(last);
			} else if (last.isSymmetric() != current.isSymmetric()) {
				last = current;
				result.add(last);
			} else if ((last.getRight() + 1 == current.getLeft())
					&& (last.getBottom() + 1 == current.getTop())) {
				result.remove(result.size() - 1);
				RowColRange merge = new RowColRange(last.getLeft(),
						current.getRight(), last.getTop(), current.getBottom(),
						current.isSymmetric());
				result.add(merge);
				last = merge;
			} else {
				last = current;
				result.add(last);
			}
		}
		return result;
	}

	/**
	 * Counts over both sides of the block, getCount lines and then getOtherCount lines.
	 */
	private static int countLongLines(LineRange3 r) {
		int longLines = 0;
		for (int i = 0; i < r.getCount(); ++i) {
			if (r.getLine(i).length() > maxLineLength)
				++longLines;
		}
		for (int i = 0; i < r.getOtherCount(); ++i) {
			if (r.getOtherLine(i).length() > maxLineLength)
				++longLines;
		}
		return longLines;
	}
}
