package calmelio;

/**
 * Shows the result tree of a List Repository Files run in its window, creating the window the
 * first time and again after it was closed.
 */
final class ShowWindowTask implements Runnable {

    private final FileOperationTask owner;
    private final ChangeNode root;

    ShowWindowTask(FileOperationTask owner, ChangeNode root) {
        this.owner = owner;
        this.root = root;
    }

    @Override
    public void run() {
        // Nothing is shown once the project window has closed.
        if (!owner.context.isOpen()) {
            return;
        }
        // A closed or hidden window counts as gone: a new panel and window replace it, with bounds
        // from the saved settings.
        if (owner.context2 == null || !owner.context2.isVisible()) {
            owner.errorHandler = new MainWindowPanel(owner.command, owner, owner.context,
                owner.listener, owner.treeView);
            owner.context2 = owner.context.getWindowFactory().create(owner.errorHandler);
            owner.context2.setWindowInfo(owner.context.getApplicationContext().getSettings().getWindowBounds()
                .getListRepositoryFilesWindow());
        }
        // The tree is sorted before the panel gets it, so it is shown in order.
        root.sortRecursively();
        owner.errorHandler.setRoot(root);
        // An already visible window only gets the new root and is not shown again.
        if (!owner.context2.isVisible()) {
            owner.context2.setVisible(true);
        }
    }
}
