/*
 * Opens or re-shows the repository comparison window for a node. Nothing happens once the context
 * is closed; if no visible frame exists, a new window and frame are built with saved bounds. The
 * node is then refreshed, set as the window's listener and the frame made visible.
 */
package calmelio;

/**
 * Shows the tag comparison window for a node.
 *
 */
class ShowDialogTask2 implements Runnable {

    final StatusNode host;
    final SyncJob model;

    ShowDialogTask2(SyncJob model, StatusNode host) {
        this.model = model;
        this.host = host;
    }

    @Override
    public void run() {
        // Check if we're still valid
        if (!model.context.isOpen()) {
            return;
        }
        if (model.frame == null || !model.frame.isVisible()) {
            if (model.frame == null) {
                // With no frame, no window may exist yet; a frame that exists but is hidden still
                // gets a fresh window.
                Preconditions.checkTrue(model.window == null);
            }
            model.window = new ProjectWindow(
                model.firstTag, model.secondTag, model,
                model.context, model.listenerRegistry, model.describer);
            model.frame = model.context.getWindowFactory().create(model.window);
            model.frame.setWindowInfo(model.context.getApplicationContext().getSettings().getWindowBounds().getCompareRepositoryFilesWindow());
        }
        host.refresh();
        model.window.setListener(host);
        if (!model.frame.isVisible()) {
            model.frame.setVisible(true);
        }
    }
}
