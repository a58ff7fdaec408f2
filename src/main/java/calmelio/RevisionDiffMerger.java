/*
 * Normalises a sorted list of RangePair hunks. Each hunk holds an inclusive range in each of two
 * sequences, and a start greater than its end marks an empty side. mergeAdjacent joins hunks that
 * touch on both sides. optimize then merges a hunk into its predecessor only when the whole hunk
 * can slide up to meet it. It then slides each hunk down as far as the comparator allows, merging
 * it into its successor when they meet. Pairs are edited in place and removed from the list, and
 * Checks.ensure asserts the ordering.
 */
package calmelio;

import java.util.List;

public class RevisionDiffMerger {
    /**
     * Its width and height bound the first and second sequence when the last hunk slides down.
     */
    private final IntRange oldLines;
    /**
     * Its two checks decide, for the first and the second sequence, whether a side may shift by
     * one line; each check gets the two line indices the shift would trade.
     */
    private final RangeChecker comparator;

    public static void mergeAdjacent(List list) {
        RangePair lastRange = null;
        int index = 0;
        while (index < list.size()) {
            RangePair current = (RangePair) list.get(index);
            // The first element only seeds the comparison.
            if (lastRange == null) {
                lastRange = current;
                ++index;
                continue;
            }
            Checks.ensure(lastRange.getEnd1() < current.getStart1());
            Checks.ensure(lastRange.getEnd2() < current.getStart2());
            // Merges only when both sides touch; for example, A 1..3/B 5..6 followed by A 4..7/B
            // 7..8 becomes A 1..7/B 5..8. Touching on one side only keeps both hunks.
            if (lastRange.getEnd1() + 1 == current.getStart1()) {
                if (lastRange.getEnd2()
                        + 1 == current.getStart2()) {
                    lastRange.setEnd1(current.getEnd1());
                    lastRange.setEnd2(current.getEnd2());
                    // The index stays put, so the element that moved into this slot is compared
                    // next with the grown range.
                    list.remove(index);
                } else {
                    Checks
                            .ensure(
                                    lastRange.getEnd1() != current.getStart1() + 1);
                    lastRange = current;
                    ++index;
                }
            } else {
                Checks.ensure(
                        lastRange.getEnd2() != current.getStart2() + 1);
                lastRange = current;
                ++index;
            }
        }
    }

    public RevisionDiffMerger(IntRange oldLines, RangeChecker comparator) {
        Checks.notNull(oldLines);
        Checks.notNull(comparator);
        this.oldLines = oldLines;
        this.comparator = comparator;
    }

    public void optimize(List list) throws ProcessingException {
        if (list.isEmpty()) {
            return;
        }
        mergeAdjacent(list);
        int index = 0;
        while (index < list.size()) {
            // When slideUp returns true it has removed the hunk, so the same index now holds the
            // next hunk and is tried again; with the flag set, a hunk never moves without merging.
            if (!slideUp(list, index, true)) {
                ++index;
            }
        }
        index = 0;
        while (index < list.size()) {
            // A true result likewise means the hunk merged into its successor and was removed.
            if (!slideDown(list, index)) {
                ++index;
            }
        }
    }

    public boolean slideUp(List list, int index, boolean flag) throws ProcessingException {
        // The first hunk has no predecessor to slide toward.
        if (index == 0) {
            return false;
        }
        RangePair range = (RangePair) list.get(index - 1);
        RangePair range2 = (RangePair) list.get(index);
        int endA = range.getEnd1();
        int endB = range.getEnd2();
        int startA = range2.getStart1();
        int endA2 = range2.getEnd1();
        int startB = range2.getStart2();
        int endB2 = range2.getEnd2();
        Checks.ensure(startA > endA);
        Checks.ensure(startB > endB);
        Checks.ensure(startA <= endA2 || startB <= endB2);
        // Gaps of different sizes can never close together; for example, a predecessor ending at A
        // 3/B 3 and a hunk starting at A 6/B 5 leave gaps of 3 and 2.
        if (startA - endA != startB - endB) {
            return false;
        }
        // Each step moves both sides up one line while the gap is still over one and the
        // comparator accepts the traded lines; an empty side always moves.
        while (startA > endA + 1 && (startA > endA2
                || this.comparator.containsRange(startA - 1, endA2))
                && (startB > endB2
                || this.comparator.overlapsRange(startB - 1, endB2))) {
            --startA;
            --endA2;
            --startB;
            --endB2;
        }
        // If the gap is still open, nothing changes when the flag is set; otherwise the hunk is
        // stored at its new place.
        if (startA > endA + 1) {
            if (flag) {
                return false;
            }
            range2.setStart1(startA);
            range2.setEnd1(endA2);
            range2.setStart2(startB);
            range2.setEnd2(endB2);
        } else {
            // Once the gap closes, the predecessor's ends grow by the hunk's length on each side,
            // and the hunk is removed.
            range.setEnd1(range.getEnd1() + (endA2 - startA + 1));
            range.setEnd2(range.getEnd2() + (endB2 - startB + 1));
            list.remove(index);
        }
        return true;
    }

    public boolean slideDown(List list, int index) throws ProcessingException {
        // The last hunk slides against the sequence ends taken from oldLines instead of against a
        // successor.
        RangePair range = (index < list.size() - 1)
                ? (RangePair) list.get(index + 1) : null;
        RangePair range2 = (RangePair) list.get(index);
        int endA = (range != null) ? range.getStart1()
                : this.oldLines.getWidth();
        int endB = (range != null) ? range.getStart2()
                : this.oldLines.getHeight();
        int startA = range2.getStart1();
        int endA2 = range2.getEnd1();
        int startB = range2.getStart2();
        int endB2 = range2.getEnd2();
        Checks.ensure(endA2 < endA);
        Checks.ensure(endB2 < endB);
        Checks.ensure(startA <= endA2 || startB <= endB2);
        // Both sides move down one line while neither reaches the line before the successor, or
        // the end, and the comparator accepts; unlike slideUp, the two gaps need not be equal.
        while (endA2 < endA - 1 && endB2 < endB - 1
                && (startA > endA2
                || this.comparator.containsRange(startA, endA2 + 1))
                && (startB > endB2
                || this.comparator.overlapsRange(startB, endB2 + 1))) {
            ++startA;
            ++endA2;
            ++startB;
            ++endB2;
        }
        // Merges only if both sides now touch the successor, whose starts move back by the hunk's
        // lengths.
        if (range != null && endA2 == endA - 1
                && endB2 == endB - 1) {
            range.setStart1(range.getStart1() - (endA2 - startA + 1));
            range.setStart2(range.getStart2() - (endB2 - startB + 1));
            list.remove(index);
            return true;
        }
        // Otherwise the shifted position is kept and false is returned, even if the hunk moved.
        range2.setStart1(startA);
        range2.setEnd1(endA2);
        range2.setStart2(startB);
        range2.setEnd2(endB2);
        return false;
    }
}
