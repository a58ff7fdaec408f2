/*
 * Bundles editor settings, compare-editor settings, the unchanged-files option and a status source
 * behind ContextProvider2. Color, font and action settings are fetched from the editor settings on
 * every call, so they follow that object's current state. A search history source is built from
 * the editor settings once, at construction, and kept for the object's lifetime.
 */
package calmelio;

/**
 * Bundles the settings, options and callbacks of a service.
 */
public final class ServiceContext implements ContextProvider2 {
    private final EditorSettings session;
    private final CompareEditorSettings config;
    private final UnchangedFilesOption enabledFlag;
    private final ItemSource2 cache;
    private final StatusSource listener;

    public ServiceContext(EditorSettings session,
                          CompareEditorSettings configList,
                          UnchangedFilesOption enabledFlag,
                          StatusSource listener) {
        // All four arguments are null-checked, and session is checked first, before it is used to
        // build the search history source.
        this.session = Preconditions.checkNotNull(session);
        this.config = Preconditions.checkNotNull(configList);
        this.enabledFlag = Preconditions.checkNotNull(enabledFlag);
        this.cache = new SearchHistorySource(session);
        this.listener = Preconditions.checkNotNull(listener);
    }

    @Override
    public CompareEditorSettings getRenderer() {
        return config;
    }

    @Override
    public LineColorSettings getCommandSet() {
        return session.getColorSettings();
    }

    @Override
    public FontSettings getState() {
        return session.getFontSettings();
    }

    @Override
    public Validatable getController() {
        // The editor settings' action settings.
        return session.getActionSettings();
    }

    @Override
    public boolean isActive() {
        // The active flag is the view-unchanged state of the unchanged-files option, read and
        // written through on every call.
        return enabledFlag.isViewUnchanged();
    }

    @Override
    public void setActive(boolean v) {
        enabledFlag.setViewUnchanged(v);
    }

    @Override
    public EditorSettings getModel() {
        return session;
    }

    public ItemSource2 getCache() {
        return cache;
    }

    @Override
    public StatusSource getStatusSource() {
        return listener;
    }
}
