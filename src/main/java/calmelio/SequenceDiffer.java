/*
 * Splits two sequences into matching diagonal runs by recursion. DiffSearch finds a path in the
 * current window, the parts before and after it are diffed recursively, and each run is reported
 * to the BoundsCallback. One RegionView is reused at every level, with its bounds narrowed for
 * each sub-call and restored afterwards.
 */
package calmelio;

public class SequenceDiffer {

    private final IntRange sequences;
    private final BoundsCallback listener;
    private final DiffSearch matcher;

    public SequenceDiffer(IntRange sequences, BoundsCallback listener, int maxDepth) {
        Checks.ensure(maxDepth >= 2);
        this.sequences = sequences;
        this.listener = listener;
        matcher = new DiffSearch(sequences.getWidth(), sequences.getHeight(), maxDepth);
    }

    public void diff() throws ProcessingException {
        diffRecursive(new RegionView(sequences));
    }

    private void diffRecursive(RegionView window) throws ProcessingException {
        int width = window.getWidth();
        int height = window.getHeight();
        if (width < 1 || height < 1) {
            return;
        }
        int dist = matcher.search(window);
        // A distance of zero or less reports the whole window as one run.
        if (dist <= 0) {
            emitChanges(window, 1, width, 1, height);
            return;
        }
        int snakeStartX = matcher.getPath().getLeft();
        int snakeStartY = matcher.getPath().getTop();
        int snakeEndX = matcher.getPath().getRight();
        int snakeEndY = matcher.getPath().getBottom();
        // With distance one, a single element on the longer side has no partner. The runs before
        // and after it are reported, skipping snakeStartY on the second side, or snakeStartX on
        // the first when the width is larger. Any other shape fails the check.
        if (dist == 1) {
            if (height == width + 1) {
                emitChanges(window, 1, snakeStartX, 1, snakeStartY - 1);
                emitChanges(window, snakeStartX + 1, snakeEndX, snakeStartY + 1, snakeEndY);
            } else if (width == height + 1) {
                emitChanges(window, 1, snakeStartX - 1, 1, snakeStartY);
                emitChanges(window, snakeStartX + 1, snakeEndX, snakeStartY + 1, snakeEndY);
            } else {
                Checks.ensure(false);
            }
            return;
        }
        int start1 = window.getRowStart();
        int start2 = window.getColStart();
        int end1 = window.getRowEnd();
        int end2 = window.getColEnd();
        // Local coordinates are 1-based: local index i maps to start + i - 1, so the part after
        // the path begins at start1 + snakeEndX.
        try {
            window.setBounds(start1, start1 + snakeStartX - 1, start2, start2 + snakeStartY - 1);
            diffRecursive(window);
            window.setBounds(start1, end1, start2, end2);
            emitChanges(window, snakeStartX + 1, snakeEndX, snakeStartY + 1, snakeEndY);
            window.setBounds(start1 + snakeEndX - 1 + 1, end1, start2 + snakeEndY - 1 + 1, end2);
            diffRecursive(window);
        } finally {
            // Restoring in finally leaves the caller's window unchanged, even when the callback
            // throws.
            window.setBounds(start1, end1, start2, end2);
        }
    }

    private void emitChanges(RegionView window, int from1, int to1, int from2, int to2)
            throws ProcessingException {
        // Both ranges describe one diagonal run, so their lengths must match.
        Checks.ensure(to1 - from1 == to2 - from2);
        if (from1 > to1) {
            return;
        }
        if (from2 > to2) {
            return;
        }
        int k = 0;
        while (k < to1 - from1) {
            Checks.ensure(window.isPresent(from1 + k, from2 + k));
            k++;
        }
        // With a row start of 5, from1 2 and to1 4 give x1 6 and x2 8, and the callback receives 5
        // to 7.
        int x1 = window.getRowStart() + from1 - 1;
        int x2 = window.getRowStart() + to1 - 1;
        int y1 = window.getColStart() + from2 - 1;
        int y2 = window.getColStart() + to2 - 1;
        listener.onBounds(x1 - 1, x2 - 1, y1 - 1, y2 - 1);
    }
}
