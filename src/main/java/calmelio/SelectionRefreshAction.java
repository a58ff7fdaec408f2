/*
 * Action that opens the revision dialog for the repository entry of the selected file's directory.
 */
package calmelio;

public final class SelectionRefreshAction extends TimedAction2 {
    private final Controller controller;

    public SelectionRefreshAction(Controller controller) {
        Preconditions.checkNotNull(controller);
        this.controller = controller;
    }

    @Override
    public void run3() {
        TreeNode2 log = buildLogMessage();
        RevisionDialog.open(controller, log);
    }

    /**
     * Returns null when no file is selected or the file has no directory, and RevisionDialog.open
     * then receives null.
     */
    private TreeNode2 buildLogMessage() {
        FileEntry fileEntry = controller.getSelectionHandler().getSelection().getState();
        if (fileEntry == null)
            return null;
        CvsDirectory parentDir = fileEntry.getDirectory();
        if (parentDir == null)
            return null;
        return parentDir.getRepositoryEntry();
    }
}
