package calmelio;

/**
 * Recursive diff: finds a middle snake, reports it, then diffs the parts before and after it.
 */
public class SequenceDiffer {

    private final IntRange sequences;
    private final BoundsCallback listener;
    private final DiffSearch matcher;

    public SequenceDiffer(IntRange sequences, BoundsCallback listener, int maxDepth) {
        // At least two search levels are required by the search below.
        Invariants.ensure(maxDepth >= 2);
        this.sequences = sequences;
        this.listener = listener;
        matcher = new DiffSearch(sequences.getWidth(), sequences.getHeight(), maxDepth);
    }

    public void diff() throws DiffException {
        diffRecursive(new DiffWindow(sequences));
    }

    /**
     * Window coordinates are 1-based and relative to the window start; the window is narrowed in
     * place and restored on every exit.
     */
    private void diffRecursive(DiffWindow window) throws DiffException {
        int width = window.getWidth();
        int height = window.getHeight();
        if (width < 1 || height < 1) {
            return;
        }
        int dist = matcher.search(window);
        // No distance means the window is a full match, reported as a single run.
        if (dist <= 0) {
            emitChanges(window, 1, width, 1, height);
            return;
        }
        int snakeStartX = matcher.getPath().getX1();
        int snakeStartY = matcher.getPath().getY1();
        int snakeEndX = matcher.getPath().getX2();
        int snakeEndY = matcher.getPath().getY2();
        // A distance of one means exactly one extra element on one side; the shown snake skips it,
        // and the window must differ in size by exactly one.
        if (dist == 1) {
            if (height == width + 1) {
                emitChanges(window, 1, snakeStartX, 1, snakeStartY - 1);
                emitChanges(window, snakeStartX + 1, snakeEndX, snakeStartY + 1, snakeEndY);
            } else if (width == height + 1) {
                emitChanges(window, 1, snakeStartX - 1, 1, snakeStartY);
                emitChanges(window, snakeStartX + 1, snakeEndX, snakeStartY + 1, snakeEndY);
            } else {
                Invariants.ensure(false);
            }
            return;
        }
        int start1 = window.getStart1();
        int start2 = window.getStart2();
        int end1 = window.getEnd1();
        int end2 = window.getEnd2();
        try {
            // Left part: everything before the snake start, in absolute positions.
            window.setBounds(start1, start1 + snakeStartX - 1, start2, start2 + snakeStartY - 1);
            diffRecursive(window);
            window.setBounds(start1, end1, start2, end2);
            emitChanges(window, snakeStartX + 1, snakeEndX, snakeStartY + 1, snakeEndY);
            // Right part starts right after the snake end.
            window.setBounds(start1 + snakeEndX - 1 + 1, end1, start2 + snakeEndY - 1 + 1, end2);
            diffRecursive(window);
        } finally {
            window.setBounds(start1, end1, start2, end2);
        }
    }

    private void emitChanges(DiffWindow window, int from1, int to1, int from2, int to2)
            throws DiffException {
        // Both ranges must have the same length; an empty range reports nothing.
        Invariants.ensure(to1 - from1 == to2 - from2);
        if (from1 > to1) {
            return;
        }
        if (from2 > to2) {
            return;
        }
        int k = 0;
        while (k < to1 - from1) {
            Invariants.ensure(window.matches(from1 + k, from2 + k));
            k++;
        }
        int x1 = window.getStart1() + from1 - 1;
        int x2 = window.getStart1() + to1 - 1;
        int y1 = window.getStart2() + from2 - 1;
        int y2 = window.getStart2() + to2 - 1;
        // Converts 1-based window positions to 0-based absolute positions; for start 1 and from 3
        // the listener gets 2.
        listener.onBounds(x1 - 1, x2 - 1, y1 - 1, y2 - 1);
    }
}
