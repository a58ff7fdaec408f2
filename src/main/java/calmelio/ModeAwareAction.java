/*
 * Context action whose behaviour depends on the platform. On macOS it is always enabled and asks
 * the main frame to close; elsewhere it needs a selected entry and updates the view.
 */
package calmelio;

public final class ModeAwareAction extends ContextAction {

    private final MainFrame2 handler;

    public ModeAwareAction(MainFrame2 handler) {
        this.handler = Preconditions.checkNotNull(handler);

    }

    @Override
    protected boolean isEnabledFor(TreeTableSelection context, FileEntry selection) {
        return PlatformInfo.isMac()
               || selection != null;
    }

    @Override
    protected void performFor(TreeTableSelection context, FileEntry selection) {
        if (PlatformInfo.isMac()) {
            // On macOS closing the project closes its window; the program keeps running.
            handler.closeIfAllowed(false);
        } else {
            handler.updateView();
        }
    }
}
