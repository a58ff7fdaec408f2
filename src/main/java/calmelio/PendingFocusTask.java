package calmelio;

/**
 * Carries out a compare panel's pending focus request: scrolls the viewport of the requested side
 * to the requested range and focuses it. The request is used up either way.
 */
final class PendingFocusTask implements Runnable {
    private final ComparePanel panel;
    private final EditorViewport viewport;

    PendingFocusTask(ComparePanel panel, EditorViewport viewport) {
        this.panel = panel;
        this.viewport = viewport;
    }

    @Override
    public void run() {
        // The target is read before the request is cleared.
        final TextRange target = panel.focusTarget;
        // Cleared before the check, so a request with no viewport or no target is dropped too.
        panel.focusTarget = null;
        panel.focusSide = null;
        if (viewport != null && target != null) {
            RevisionNavigator.focusAndSelect(viewport, target, true);
        }
    }
}
