package calmelio;

import java.util.Iterator;

/**
 * Updates the tracked widgets and, on the first call only, focuses the first enabled one.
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
            FocusableWidget widget = (FocusableWidget) it.next();
            widget.getComponent().updateState();
        }
        // Widget states are refreshed on every call; focus is set only on the first one.
        if (!initialized) {
            return;
        }
        initialized = false;

        tracker.focusFirstEnabled();

        FocusableWidget widget = tracker.getFocusedComponent();
        // If nothing is enabled, no focus is set, and later calls will not try again.
        if (widget == null) {
            return;
        }

        widget.getComponent().requestFocusInWindow();
        FocusTools.markFocused(widget, true);
    }
}
