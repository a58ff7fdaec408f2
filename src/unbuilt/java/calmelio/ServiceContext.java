package calmelio;

/**
 * Bundles the settings, options and callbacks of a service.
 */
public final class ServiceContext implements ServiceInterface {
    private final EditorSettings session;
    private final ServiceConfig config;
    private final UnchangedFilesOption enabledFlag;
    private final ItemSource2 cache;
    private final UpdateCallback listener;

    public ServiceContext(EditorSettings session,
                          ServiceConfig configList,
                          UnchangedFilesOption enabledFlag,
                          UpdateCallback listener) {
        // All arguments must be non-null; the checks fail at construction time instead of on first
        // use.
        this.session = (EditorSettings) Preconditions.checkNotNull(session);
        this.config = (ServiceConfig) Preconditions.checkNotNull(configList);
        this.enabledFlag = (UnchangedFilesOption) Preconditions.checkNotNull(enabledFlag);
        // The cache is built from the session, not passed in.
        this.cache = new SearchHistorySource(session);
        this.listener = (UpdateCallback) Preconditions.checkNotNull(listener);
    }

    @Override
    public ServiceConfig getConfig() {
        return config;
    }

    @Override
    public LineColorSettings getTarget() {
        return session.getColorSettings();
    }

    @Override
    public FontSettings getRepository() {
        return session.getFontSettings();
    }

    @Override
    public Validatable getWorkspace() {
        // getWorkspace and getView both return the session's action settings.
        return session.getActionSettings();
    }

    @Override
    public boolean isEnabled() {
        // The enabled state is kept as the view-unchanged option, so both always change together.
        return enabledFlag.isViewUnchanged();
    }

    @Override
    public void setEnabled(boolean v) {
        enabledFlag.setViewUnchanged(v);
    }

    @Override
    public ViewModel getView() {
        return session.getActionSettings();
    }

    public ItemSource2 getCache() {
        return cache;
    }

    @Override
    public UpdateCallback getListener() {
        return listener;
    }
}
