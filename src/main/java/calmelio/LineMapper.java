/*
 * Base for mapping line indexes through a shared DiagonalVector. Subclasses decide how a block's
 * start and end are computed and how the vector is initialized. reset clears the remembered
 * previous block and initializes the vector. Each update then computes a start and an end, stores
 * the end for the to index, and records it as the previous block.
 */
package calmelio;

abstract class LineMapper {
    private final DiagonalVector map;
    private int start, count;
    private int lastStart, lastCount, previousEnd, previousCount;

    protected abstract int computeStart(DiagonalVector mapping, int from,
            int to);

    protected abstract int computeEnd(IntRange merge, int matchStart,
            int matchCount) throws ProcessingException;

    protected abstract void initialize(IntRange merge, DiagonalVector mapping);

    protected LineMapper(final DiagonalVector mapping) {
        map = mapping;
    }

    public final int mapLine(final int index) {
        return map.getValue(index);
    }

    /**
     * Distance from an index to its mapped value; index 5 mapped to 8 gives 3.
     */
    public final int getOffset(final int index) {
        return map.getValue(index) - index;
    }

    public final int getStart() {
        return start;
    }

    public final int getCount() {
        return count;
    }

    public final void update(final IntRange merge, final int from, final int to)
            throws ProcessingException {
        // The previous block's end and count move to lastStart and lastCount before being
        // overwritten.
        lastStart = previousEnd;
        lastCount = previousCount;
        final int start = computeStart(map, to, from);
        // The count is measured from to. With to 10 and start 14 the count is 4, and an end of 17
        // then stores a count of 7.
        final int count = start - to;
        this.start = start;
        this.count = count;
        final int end = computeEnd(merge, start, count);
        final int newCount = end - to;
        map.setValue(to, end);
        previousEnd = end;
        previousCount = newCount;
    }

    public final void reset(final IntRange merge) {
        // -1 marks that no previous block exists yet.
        previousEnd = previousCount = lastStart = lastCount = -1;
        initialize(merge, map);
    }

    public final void renderMarks(final IntRange merge, final int from,
            final int to) {
        final int range = merge.getHeight();
        // Builds height+1 rows, each starting with a dot. Row 0 holds only dots, and the other
        // rows hold stars, one per unit of width.
        final StringBuffer[] marks = new StringBuffer[range + 1];
        for (int x = 0; x < marks.length; ++x) {
            marks[x] = new StringBuffer(merge.getWidth() + 1);
            marks[x].append('.');
            for (int y = 0; y < merge.getWidth(); ++y) {
                marks[x].append((x >= 1 && x <= range) ? '*' : '.');
            }
        }
        for (int x = from; x <= to; ++x) {
            final int r = mapLine(x);
            final int w = getOffset(x);
            // Lines whose mapped value or offset falls outside the grid are skipped. Each kept
            // line writes the digit of x mod 9, so x 10 writes '1', and Math.abs keeps negative x
            // a digit.
            if (r >= 0 && w >= 0 && w < marks.length
                    && r < marks[w].length()) {
                marks[w].setCharAt(r, String.valueOf(Math.abs(x % 9)).charAt(0));
            }
        }
    }
}
