package calmelio;

import java.awt.Rectangle;

/**
 * Passes a region on to the target's host.
 */
class PaintRunnable
    implements Runnable {
    /**
     * The region to pass on.
     */
    final Rectangle bounds;

    final SelectionHighlighter target;

    PaintRunnable(final SelectionHighlighter target, final Rectangle bounds) {
        this.target = target;
        this.bounds = bounds;
    }

    @Override
    public void run() {
        // Repaints only the given region of the target's host.
        target.host.repaint(bounds);
    }
}
