package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the recursive diff on a grid and returns the matched runs as {@link RangePair}s, mapped
 * back to the original line positions; a run is split where the mapping has a gap.
 */
final class DiffEngine implements BoundsCallback {
    private final IntRange grid;
    private final IntIndexMapper mapper;
    private final List runs = new ArrayList();

    public DiffEngine(IntRange grid, IntIndexMapper mapper) {
        this.grid = grid;
        this.mapper = mapper;
    }

    public List compute() throws ProcessingException {
        runs.clear();
        new SequenceDiffer(grid, this, Integer.MAX_VALUE).diff();
        return runs;
    }

    @Override
    public void onBounds(int start1, int end1, int start2, int end2) {
        for (int i = 0; i <= end1 - start1; i++) {
            int line1 = mapper.mapForward(start1 + i);
            int line2 = mapper.mapBackward(start2 + i);
            RangePair last = runs.isEmpty() ? null : (RangePair) runs.get(runs.size() - 1);
            if (last != null && last.getEnd1() + 1 == line1 && last.getEnd2() + 1 == line2) {
                last.setEnd1(line1);
                last.setEnd2(line2);
            } else {
                runs.add(new RangePair(line1, line1, line2, line2));
            }
        }
    }
}
