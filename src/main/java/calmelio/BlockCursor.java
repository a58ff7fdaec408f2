package calmelio;

import java.util.List;

/**
 * Walks the change blocks of one side against the common middle text. The blocks are
 * RowColRanges in order, with the side's lines as first range and the middle text's lines as
 * second range (inclusive; start one above end for an empty range). Between blocks the side and
 * the middle text have the same lines, shifted by the blocks passed so far.
 */
final class BlockCursor {
    private final List blocks;
    private int next;
    private int start;
    private int end;
    private int index;
    private int sideEnd;
    private int offset;

    BlockCursor(List blocks) {
        this.blocks = blocks;
        // With no blocks, start and end become Integer.MAX_VALUE at once.
        load();
    }

    public boolean hasNext() {
        // After the last block, load leaves next at the size plus one and start at
        // Integer.MAX_VALUE; either check ends the walk.
        return next <= blocks.size() && start != Integer.MAX_VALUE;
    }

    /** First middle line of the current block; Integer.MAX_VALUE when all are done. */
    public int getStart() {
        return start;
    }

    /** Last middle line of the current block; Integer.MAX_VALUE when all are done. */
    public int getEnd() {
        return end;
    }

    /** First side line of the current block. */
    public int getIndex() {
        return index;
    }

    /**
     * Takes the current block up to the given middle line and returns the last side line taken.
     * If the block reaches further, its rest stays current.
     */
    public int advanceTo(int middleLine) {
        if (middleLine >= end) {
            int last = sideEnd;
            offset = sideEnd - end;
            load();
            return last;
        }
        int taken = Math.min(sideEnd - index + 1, middleLine - start + 1);
        int last = index + taken - 1;
        index += taken;
        start = middleLine + 1;
        // Keeps indexAt right for the middle lines after the part just taken.
        offset = index - start;
        return last;
    }

    /** The side line of a middle line that lies before the current block. */
    public int indexAt(int middleLine) {
        return middleLine + offset;
    }

    /**
     * The last side line of an unchanged stretch of the given length that starts at the given
     * middle line.
     */
    public int skipBlock(int middleLine, int size) {
        return indexAt(middleLine) + size - 1;
    }

    private void load() {
        if (next < blocks.size()) {
            RowColRange block = (RowColRange) blocks.get(next);
            index = block.getLeft();
            sideEnd = block.getRight();
            start = block.getTop();
            end = block.getBottom();
        } else {
            start = Integer.MAX_VALUE;
            end = Integer.MAX_VALUE;
        }
        next++;
    }
}
