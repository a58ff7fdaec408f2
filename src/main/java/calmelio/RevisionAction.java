package calmelio;

/**
 * Toggle action for the auto expand setting of a tree table panel.
 */
public final class RevisionAction
    extends TimedAction2 {
    private final TreeTablePanel target;

    public RevisionAction(final ListenerSupport listeners, final TreeTablePanel target) {
        Preconditions.checkNotNull(listeners);
        this.target = Preconditions.checkNotNull(target);
        setSelectable(true);
        // The check state starts from the panel's current setting.
        setChecked(target.isAutoExpand());
        listeners.register(this);
    }

    @Override
    public void run3() {
        // Applies the new check state and gives the panel focus.
        target.setAutoExpand(isChecked());
        target.setEnabledAndFocus(true);
    }
}
