package calmelio;

/**
 * Shows the project window for a node.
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
        if (model.project.isCancelled()) {
            return;
        }
        // A new window is built when none exists yet or the previous one has been hidden; a
        // visible window is reused as is.
        if (model.dialogSettings == null || !model.dialogSettings.isVisible()) {
            if (model.dialogSettings == null) {
                // The window and its node are created together, so without a window there must not
                // be a stale node.
                Preconditions.checkTrue(model.nodeOverride == null);
            }
            model.nodeOverride = new ProjectWindow(
                model.parent, model.remoteName, model,
                model.project, model.sink, model.options);
            model.dialogSettings = model.project.getWindowFactory().createWindow(model.nodeOverride);
            model.dialogSettings.setListener(model.project.getState().getSettings().getDefaults().getListener());
        }
        // The host is refreshed before it is registered as the node's listener, so it starts from
        // current state.
        host.refresh();
        model.nodeOverride.setListener(host);
        if (!model.dialogSettings.isVisible()) {
            model.dialogSettings.setVisible(true);
        }
    }
}
