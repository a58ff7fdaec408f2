package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the recursive diff on a grid and turns the matched runs into the changed ranges between
 * them, mapped back to the original line positions.
 */
final class SequenceMatcher implements BoundsCallback {
    private final IntRange grid;
    private final IntIndexMapper mapper;
    private final int maxDepth;
    private final List ranges = new ArrayList();
    /**
     * next1 and next2 are the first lines on each side not yet covered by a match or a gap.
     */
    private int next1;
    private int next2;

    public SequenceMatcher(IntRange grid, IntIndexMapper mapper, int maxDepth) {
        this.grid = grid;
        this.mapper = mapper;
        this.maxDepth = maxDepth;
    }

    /**
     * Returns the changed ranges as {@link RangePair}s with inclusive ends; an empty side has its
     * end one below its start.
     */
    public List match() throws ProcessingException {
        // Reset first, so match can be run again on the same object.
        ranges.clear();
        next1 = 0;
        next2 = 0;
        new SequenceDiffer(grid, this, maxDepth).diff();
        // The last gap ends before getMinIndex on side 1 and getMaxIndex on side 2.
        addGap(mapper.getMinIndex(), mapper.getMaxIndex());
        return ranges;
    }

    @Override
    public void onBounds(int start1, int end1, int start2, int end2) {
        // A run pairs line start1+i with line start2+i, so both sides have the length
        // end1-start1+1.
        for (int i = 0; i <= end1 - start1; i++) {
            int line1 = mapper.mapForward(start1 + i);
            int line2 = mapper.mapBackward(start2 + i);
            // A gap is recorded before each matched pair when either side skipped lines.
            addGap(line1, line2);
            next1 = line1 + 1;
            next2 = line2 + 1;
        }
    }

    private void addGap(int line1, int line2) {
        // With next1=3 and line1=5, side 1 gets the range 3..4; a side that skipped nothing gets
        // an empty range, whose end is its start minus one.
        if (line1 > next1 || line2 > next2) {
            ranges.add(new RangePair(next1, line1 - 1, next2, line2 - 1));
        }
    }
}
