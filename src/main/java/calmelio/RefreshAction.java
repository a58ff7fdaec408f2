package calmelio;

/**
 * Refreshes the directories of the selected entry.
 */
public final class RefreshAction extends RefreshOnActivationListener {

    private final Controller session;

    public RefreshAction(Controller session, SubframeRegistry subframes) {
        super(subframes, FileSetCache.getInstance());
        this.session = session;
    }

    @Override
    protected DeactivationPolicy getRefreshType() {
        // Refresh on a timer only when debug mode is on and refreshing on frame activation is
        // enabled; otherwise the listener never deactivates on a schedule.
        boolean isRefreshEnabled = DebugUtils.isEnabled()
                && session.getApplication().getSettings().getActionSettings().getRefreshSettings().isRefreshOnFrameActivation();
        return isRefreshEnabled ? DeactivationPolicy.AFTER_SECONDS : DeactivationPolicy.NEVER;
    }

    @Override
    protected boolean shouldCheckTiming() {
        return session.getApplication().getSettings().getActionSettings().getRefreshSettings().isRefreshOnFrameActivation();
    }

    @Override
    protected void refresh() {

        ResultCallback callback = session.getResultCallback();

        // Only the entry of the current tree selection is refreshed; with no entry nothing is
        // queued.
        FileEntry entry = session.getSelectionHandler().getSelection().getState();
        if (entry == null)
            return;

        EntrySource dirs = FileSetCache.load(entry.getDirectory());
        // An empty directory set queues no task, so an empty refresh is logged and skipped.
        if (dirs.entries().isEmpty()) {
            LOG.debug("Refresh triggered, but no directories to refresh.");
            return;
        }

        // The refresh runs as a queued task, not on the calling thread.
        session.getTaskRunner().addRunnable(DelegatingStepAction.create(dirs, callback, true));
    }
}
