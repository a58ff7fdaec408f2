package calmelio;

import java.util.Iterator;

/**
 * Updates the tracked editors and, on the first call only, focuses the first enabled one and shows
 * its first difference.
 *
 */
public final class FocusCycler {
    private final ComponentFocusTracker tracker;
    /**
     * True until the first update() call has run.
     */
    private boolean initialized = true;

    public FocusCycler(ComponentFocusTracker tracker) {
        Checks.checkNotNull(tracker);
        this.tracker = tracker;
    }

    public void update() {
        EdtUtils.assertEdt();
        Iterator it = tracker.iterator();
        while (it.hasNext()) {
            EditorViewport widget = (EditorViewport) it.next();
            widget.getEditor().refreshAll();
        }
        // Widget states are refreshed on every call; focus is set only on the first one.
        if (!initialized) {
            return;
        }
        initialized = false;

        tracker.focusFirstEnabled();

        EditorViewport widget = tracker.getFocusedComponent();
        // If nothing is enabled, no focus is set, and later calls will not try again.
        if (widget == null) {
            return;
        }

        widget.getEditor().requestFocusInWindow();
        RevisionNavigator.showConflict(widget, true);
    }
}
