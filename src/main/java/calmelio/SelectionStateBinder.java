package calmelio;

import java.util.List;

/**
 * Tracks whether the state computed from the source can be applied, and runs the listener only
 * when that flag changes.
 */
public abstract class SelectionStateBinder implements Callback5 {
    private final Callback4 listener;
    private final SelectionTracker source;
    private boolean active;

    protected SelectionStateBinder(SelectionTracker source, Callback4 listener) {
        Preconditions.checkNotNull(source);
        this.listener = listener;
        this.source = source;
        // Registers itself so that every change in the source reruns run() and rechecks the active
        // flag.
        source.addListener(this);
    }

    @Override
    public void run() {
        refreshActive();
    }

    /** Returns true if {@link #apply()} has an effect. */
    public final boolean isActive() {
        return active;
    }

    /** Passes the computed state to the source. */
    public final void apply() {
        final KeyedValue state = computeState();
        if (state != null)
            source.selectAndNotify(state.getKey(), state.getValue());
        // Applying the state changes the source's selection, so the flag is recomputed afterwards.
        refreshActive();
    }

    /** Asks the source whether it accepts {@code element}. */
    protected final boolean isSelected(Object element) {
        return source.canSelect(element);
    }

    /** Returns the source's list for {@code element}; may be null. */
    protected final List selectionOf(Object element) {
        return source.getChildren(element);
    }

    /** Creates the new selection state. */
    protected abstract KeyedValue createState(Object element, RevisionSelection newSelection, List items, List selectedRevisions);

    private void refreshActive() {
        final boolean nowActive = (computeState() != null);
        if (this.active != nowActive) {
            this.active = nowActive;
            // The listener is optional. It runs only on a transition, not on every source change.
            if (listener != null)
                listener.run();
        }
    }

    /**
     * Returns null when nothing is selected, when the selected element has no list, or when it is
     * not among the source's items.
     */
    private KeyedValue computeState() {
        if (source.getSelected() == null)
            return null;
        final List selectedRevisions = selectionOf(source.getSelected());
        if (selectedRevisions == null)
            return null;
        final List items = source.getItems();
        if (!items.contains(source.getSelected()))
            return null;
        // Fall back to an empty selection if the computed one isn't covered by the selected revisions.
        RevisionSelection newSelection = source.computeRange();
        if (!isValid(newSelection, selectedRevisions))
             newSelection = new RevisionSelection(null, null, null);
        return createState(source.getSelected(), newSelection, items, selectedRevisions);
    }

    /**
     * The selection is valid only if all of its revisions, and its base and head when they are
     * non-null, are in the selected list.
     */
    private static boolean isValid(RevisionSelection newSelection, List selectedRevisions) {
        if (!selectedRevisions.containsAll(newSelection.getRevisions()))
            return false;
        final LineRange2 base = newSelection.getBase();
        if (base != null && !selectedRevisions.contains(base))
            return false;
        final LineRange2 head = newSelection.getHead();
        if (head != null && !selectedRevisions.contains(head))
            return false;
        return true;
    }
}
