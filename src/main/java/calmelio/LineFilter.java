package calmelio;

import java.util.Iterator;
import java.util.List;

/**
 * Tells whether a range of one side's lines holds only changes that the filtered comparison no
 * longer sees: none of its lines lies in one of the blocks that comparison still finds. Without
 * blocks nothing is filtered.
 */
final class LineFilter {
    private final List blocks;

    LineFilter(List blocks) {
        this.blocks = blocks;
    }

    /** Both ends inclusive; an empty range (start above end) counts at its start line. */
    public boolean acceptsRange(int start, int end) {
        if (blocks == null) {
            // With no blocks the range is never accepted, so nothing is filtered.
            return false;
        }
        // An empty range (start above end) is tested as its start line alone.
        int last = Math.max(start, end);
        for (Iterator it = blocks.iterator(); it.hasNext();) {
            RowColRange block = (RowColRange) it.next();
            int blockLast = Math.max(block.getLeft(), block.getRight());
            // Two inclusive ranges overlap when each starts no later than the other ends. Any
            // overlap means the change is still visible.
            if (block.getLeft() <= last && start <= blockLast) {
                return false;
            }
        }
        return true;
    }
}
