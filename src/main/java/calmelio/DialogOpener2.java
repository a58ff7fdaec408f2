/*
 * Shows the change report window for a request on the owner, reusing the owner's window while it
 * is still visible. It does nothing once the owner's session is closed. When there is no handler,
 * or the handler is hidden, it creates a new MainWindow and handler and sets them from the saved
 * change report bounds. In every remaining case the window then gets the request and the context
 * name, and is made visible.
 */
package calmelio;

class DialogOpener2 implements Runnable {
    final ServiceContext config;
    final GlobalSettings workspace;
    final ItemList3 request;
    final CommandHandler2 owner;

    DialogOpener2(CommandHandler2 owner, ServiceContext config, GlobalSettings workspace, ItemList3 request) {
        this.owner = owner;
        this.config = config;
        this.workspace = workspace;
        this.request = request;
    }

    @Override
    public void run() {
        if (!owner.session.isOpen()) {
            return;
        }

        if (owner.resultHandler == null || !owner.resultHandler.isVisible()) {
            if (owner.resultHandler == null) {
                // A missing handler must come with no pending window, because both fields are
                // always assigned together below.
                Preconditions.checkTrue(owner.pendingResult == null);
            }
            owner.pendingResult = new MainWindow(owner.context.getSettings(), owner.context.getRevisionSet(), owner, config, owner.session, owner.callback);
            owner.resultHandler = new SessionFactoryAdapter(owner.session.getGuard()).convert(owner.pendingResult);
            owner.resultHandler.setWindowInfo(workspace.getWindowBounds().getChangeReportWindow());
        }
        owner.pendingResult.setTitleAndModel(request, owner.context.getName());
        owner.resultHandler.setVisible(true);
    }
}
