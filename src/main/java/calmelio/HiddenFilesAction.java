package calmelio;

/** Toggle that shows or hides the files assigned to a change set in the file table. */
public final class HiddenFilesAction extends AbstractSelectionAction {
    public HiddenFilesAction(FileTreePanel panel) {
        super(panel);
    }

    /**
     * Reports the same option that applyTo switches.
     */
    @Override
    protected boolean isEnabledFor(ViewFilterOptions options) {
        return options.getViewAssignedToChangeSet();
    }

    @Override
    protected void applyTo(ViewFilterOptions options, FileTreePanel panel, boolean shown) {
        options.setViewAssignedToChangeSet(shown);
    }
}
