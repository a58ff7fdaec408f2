package calmelio;

/**
 * Handles rows with an editable file entry.
 */
public final class RevisionSelectionHandler extends ContextAction {
    /** the controller to use, never <code>null</code>*/
    private final Controller controller;

    /**
     * Initializes a new <code>RevisionSelectionHandler</code>.
     * 
     * @param logPanel the controller to use, must not be <code>null</code>
     */
    public RevisionSelectionHandler(Controller logPanel) {
        Checks.notNull(logPanel);

        controller = logPanel;
    }

    /**
     * @return true if the row has an editable entry
     */
    @Override
    protected boolean isEnabledFor(TreeTableSelection selection, FileEntry treeEntry) {
        if (treeEntry == null)
            return false;

        // Both the row entry and its editable entry must be present.
        Entry fileEntry = treeEntry.getEntry();

        if (fileEntry == null || !fileEntry.isEditable())
            return false;

        return true;
    }

    /**
     * Handles the clicked entry.
     */
    @Override
    protected void performFor(TreeTableSelection selection, FileEntry treeEntry) {
        // canHandle has already ensured that the entry is non-null and editable.
        Entry fileEntry = treeEntry.getEntry();

        // Unchanged revisions are ignored.
        if (fileEntry.getRevision().getState() == State.UNCHANGED)
            return;

        // With no files selected the change is handled; otherwise details are shown.
        if (controller.getPatchDialog().getNavigator().getSelectedFiles().isEmpty()) {
            handleChange(fileEntry);
        } else {
            showDetails(fileEntry);
        }
    }

    private void handleChange(Entry entry) {
        ChangeType4 type = entry.getChangeType();

        // Other change types do nothing.
        if (type == ChangeType4.MODIFIED || type == ChangeType4.ADDED || type == ChangeType4.REMOVED) {
            new ReviewAction(this, controller).perform(entry);
        } else if (type == ChangeType4.MERGED) {
            new SourceCommit(this, controller).perform(entry);
        }
    }

    private void showDetails(Entry fileEntry) {
        if (!fileEntry.isEditable())
            return;

        Editor.open(fileEntry, controller);
    }
}
