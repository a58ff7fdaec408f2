package calmelio;

import java.util.List;

public class RevisionDiffMerger {
    private final IntRange oldLines;
    private final RangeChecker comparator;

    /**
     * Merges ranges that touch on both sides, e.g. A 1-2/B 5-6 and A 3-4/B 7-8 become A 1-4/B 5-8.
     * Ranges must be sorted and not overlap.
     */
    public static void mergeAdjacent(List list) {
        DiffRange lastRange = null;
        int index = 0;
        while (index < list.size()) {
            DiffRange current = (DiffRange) list.get(index);
            if (lastRange == null) {
                lastRange = current;
                ++index;
                continue;
            }
            Asserts.isTrue(lastRange.getEndA() < current.getStartA());
            Asserts.isTrue(lastRange.getEndB() < current.getStartB());
            if (lastRange.getEndA() + 1 == current.getStartA()) {
                if (lastRange.getEndB()
                        + 1 == current.getStartB()) {
                    lastRange.setEndA(current.getEndA());
                    lastRange.setEndB(current.getEndB());
                    // The index stays the same after a removal, so the next range is checked
                    // against the widened one.
                    list.remove(index);
                } else {
                    Asserts
                            .isTrue(
                                    lastRange.getEndA() != current.getStartA() + 1);
                    lastRange = current;
                    ++index;
                }
            } else {
                Asserts.isTrue(
                        lastRange.getEndB() != current.getStartB() + 1);
                lastRange = current;
                ++index;
            }
        }
    }

    public RevisionDiffMerger(IntRange oldLines, RangeChecker comparator) {
        Asserts.notNull(oldLines);
        Asserts.notNull(comparator);
        this.oldLines = oldLines;
        this.comparator = comparator;
    }

    /**
     * Merges first, then slides ranges up, then down. An index advances only when nothing changed
     * there.
     */
    public void optimize(List list) throws MergeException {
        if (list.isEmpty()) {
            return;
        }
        mergeAdjacent(list);
        int index = 0;
        while (index < list.size()) {
            if (!slideUp(list, index, true)) {
                ++index;
            }
        }
        index = 0;
        while (index < list.size()) {
            if (!slideDown(list, index)) {
                ++index;
            }
        }
    }

    /**
     * Moves a range toward the one before it while the comparator allows it. With the flag set, it
     * only merges when they can touch.
     */
    public boolean slideUp(List list, int index, boolean flag) throws MergeException {
        if (index == 0) {
            return false;
        }
        DiffRange range = (DiffRange) list.get(index - 1);
        DiffRange range2 = (DiffRange) list.get(index);
        int endA = range.getEndA();
        int endB = range.getEndB();
        int startA = range2.getStartA();
        int endA2 = range2.getEndA();
        int startB = range2.getStartB();
        int endB2 = range2.getEndB();
        Asserts.isTrue(startA > endA);
        Asserts.isTrue(startB > endB);
        Asserts.isTrue(startA <= endA2 || startB <= endB2);
        // Equal gaps on both sides are needed, or the shifted range cannot meet the previous one
        // on both.
        if (startA - endA != startB - endB) {
            return false;
        }
        while (startA > endA + 1 && (startA > endA2
                || this.comparator.containsRange(startA - 1, endA2))
                && (startB > endB2
                || this.comparator.overlapsRange(startB - 1, endB2))) {
            --startA;
            --endA2;
            --startB;
            --endB2;
        }
        if (startA > endA + 1) {
            if (flag) {
                return false;
            }
            range2.setStartA(startA);
            range2.setEndA(endA2);
            range2.setStartB(startB);
            range2.setEndB(endB2);
        } else {
            // Merged length is added to the previous range, e.g. end 4 plus a 3-line range gives
            // 7.
            range.setEndA(range.getEndA() + (endA2 - startA + 1));
            range.setEndB(range.getEndB() + (endB2 - startB + 1));
            list.remove(index);
        }
        return true;
    }

    /**
     * Moves a range toward the next one, or toward the end of oldLines for the last range. Returns
     * true only when it merged.
     */
    public boolean slideDown(List list, int index) throws MergeException {
        DiffRange range = (index < list.size() - 1)
                ? (DiffRange) list.get(index + 1) : null;
        DiffRange range2 = (DiffRange) list.get(index);
        int endA = (range != null) ? range.getStartA()
                : this.oldLines.getWidth();
        int endB = (range != null) ? range.getStartB()
                : this.oldLines.getHeight();
        int startA = range2.getStartA();
        int endA2 = range2.getEndA();
        int startB = range2.getStartB();
        int endB2 = range2.getEndB();
        Asserts.isTrue(endA2 < endA);
        Asserts.isTrue(endB2 < endB);
        Asserts.isTrue(startA <= endA2 || startB <= endB2);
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
        if (range != null && endA2 == endA - 1
                && endB2 == endB - 1) {
            // The following range grows backward by the merged length and the current one is
            // removed.
            range.setStartA(range.getStartA() - (endA2 - startA + 1));
            range.setStartB(range.getStartB() - (endB2 - startB + 1));
            list.remove(index);
            return true;
        }
        range2.setStartA(startA);
        range2.setEndA(endA2);
        range2.setStartB(startB);
        range2.setEndB(endB2);
        return false;
    }
}
