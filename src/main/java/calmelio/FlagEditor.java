package calmelio;

/** Action that stores a boolean flag in the filter options. */
public final class FlagEditor extends AbstractSelectionAction {
    public FlagEditor(FileTreePanel view) {
        super(view);
    }

    @Override
    protected void applyTo(ViewFilterOptions options, FileTreePanel view, boolean newState) {
        options.setViewRemoteOnly(newState);
    }

    /**
     * The action's state is read back from the same view-remote-only flag that applyTo sets.
     */
    @Override
    protected boolean isEnabledFor(ViewFilterOptions options) {
        return options.getViewRemoteOnly();
    }
}
