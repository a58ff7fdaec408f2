package calmelio;

/**
 * The subframes of a project window; the window counts as the one that shows its open project, so
 * a project already open is found in its window.
 */
final class FrameSubframeRegistry extends SubframeRegistry {
    private final Controller controller;

    FrameSubframeRegistry(CloseableWindow host, Controller controller) {
        super(host);
        this.controller = Preconditions.checkNotNull(controller);
    }

    /**
     * The window handles its open project; a window still being built has none.
     */
    @Override
    public boolean handles(Object o) {
        ProjectSelectionHandler projects = controller.getSelectionHandler();
        // Compared by identity, so only that project object matches; a null object never does.
        return o != null && projects != null && o == projects.getProject();
    }
}
