/*
 * Builds and holds one application session's shared objects: stores and preferences loaded from
 * the given repositories, a command runner, menu and window managers, and a tree view pointed at
 * an update URL. Construction order carries the dependencies: the cache file header's license flag
 * feeds the command runner, whose menu actions feed the preference loaders, and several
 * collaborators receive this context before the constructor ends. reload writes pending settings
 * and the project, repository and cache data back. dispose refreshes menus and observers, saves
 * settings, then calls each registered listener. Getters return the shared instances held in the
 * fields.
 */
package calmelio;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.SortedSet;

public final class ApplicationContext {
    /**
     * Registered Refreshable5 listeners in the order they were added; addListener and
     * removeListener keep it free of duplicates.
     */
    private final Collection listeners = new ArrayList();
    private final ObserverRegistry lock = new ObserverRegistry();
    private final MetadataCacheStore queue = new MetadataCacheStore();
    private final WindowMenuManager proxy;
    private final ConnectionLogFactory listener;
    private final GlobalSettings settings;
    private final VaultStore sources;
    private final RepositoryList fileTree;
    private final UiPreferences filter;
    private final AcceleratorConfig2 taskQueue;
    private final ProjectList commandRunner;
    private final TreeView treeView;
    private final SettingsLoader updateListener;
    private final MenuActions scheduler;
    private final MenuGroup subscriber;
    private final AbstractCacheFile host;
    private final CommandRunner httpClient;
    private final TaskFactory2 taskSource;
    private final AppData config;
    /**
     * The one executor, shared with the command runner and exposed by getTimer.
     */
    private final Executor timer = new SystemTimer();

    public ApplicationContext(SortedSet repositories, AppData config, GlobalSettings settings, AbstractCacheFile cacheFile, ProductInfo productInfo) {
        host = (AbstractCacheFile) Preconditions.checkNotNull(cacheFile);
        LicenseInfo license = cacheFile.getHeader();
        httpClient = new CommandRunner(license.isEnabled(), timer);
        scheduler = new MenuActions(httpClient);
        this.settings = settings;
        this.config = config;
        // The vault store is loaded first because RepositoryList.load needs it; reload later saves
        // fileTree with this same store.
        sources = RepositoryList.loadPasswordStore(repositories);
        fileTree = RepositoryList.load(sources, repositories);
        filter = UiPreferences.load(repositories, license.isEnabled(), scheduler);
        taskQueue = AcceleratorConfig2.load(repositories, scheduler);
        commandRunner = ProjectList.load(repositories);
        // buildAutoUpdateUrl yields null when the URL is malformed, so TreeView can receive null
        // here.
        treeView = new TreeView(buildAutoUpdateUrl(license, productInfo), productInfo, true);
        // The factory receives this before the constructor has finished, so only fields assigned
        // above this line are set when it runs; taskSource below needs the resulting proxy, so it
        // must stay after this line.
        proxy = (WindowMenuManager) EdtUtils.callOnEdt(new ContextFactory(this));
        listener = new ConnectionLogFactory(this);
        updateListener = new SettingsLoader(this);
        subscriber = Logs.createProjectMenu(httpClient);
        taskSource = new TaskFactory2(proxy, UrlEncodedName.create(cacheFile));
    }

    public AbstractCacheFile getHost() {
        return host;
    }

    public MenuActions getScheduler() {
        return scheduler;
    }

    public MenuGroup getNodeCache() {
        return subscriber;
    }

    public GlobalSettings getSettings() {
        return settings;
    }

    public VaultStore getSources() {
        return sources;
    }

    public RepositoryList getFileTree() {
        return fileTree;
    }

    public UiPreferences getRevisionModel() {
        return filter;
    }

    public AcceleratorConfig2 getSortModel() {
        return taskQueue;
    }

    public ProjectList getFilter() {
        return commandRunner;
    }

    public MetadataCacheStore getTaskQueue() {
        return queue;
    }

    public CommandRunner getCommandRunner() {
        return httpClient;
    }

    public WindowMenuManager getProxy() {
        return proxy;
    }

    public ComponentFactory3 getUpdateListener() {
        return listener;
    }

    public ObserverRegistry getLock() {
        return lock;
    }

    public SettingsLoader getSubscriber() {
        return updateListener;
    }

    public LabelSet getTaskSource() {
        return taskSource;
    }

    public TreeView getTreeView() {
        return treeView;
    }

    public LabelProvider newTaskFactory() {
        return new CheckSourceLabeler(this);
    }

    public AppData getConfig() {
        return config;
    }

    public Executor getTimer() {
        return timer;
    }

    public void reload() {
        // Settings, UI preferences and accelerator config are saved first, then projects and
        // repositories; the cache map is written last, from the repository list that was just
        // saved.
        flushPending();
        commandRunner.save();
        fileTree.save(sources);
        queue.writeCacheMap(fileTree);
    }

    public void addListener(Refreshable5 refreshable) {
        Preconditions.checkNotNull(refreshable);
        // A listener can be added only once, and removeListener accepts only a registered one;
        // Preconditions.checkTrue enforces both.
        Preconditions.checkTrue(!listeners.contains(refreshable));
        listeners.add(refreshable);
    }

    public void removeListener(Refreshable5 refreshable) {
        Preconditions.checkNotNull(refreshable);
        Preconditions.checkTrue(listeners.contains(refreshable));
        listeners.remove(refreshable);
    }

    /**
     * Menus and observers are refreshed and pending settings are saved before listeners are notified.
     */
    public void dispose() {
        Logs.refreshAll();
        lock.notifyObservers();
        flushPending();
        // Listeners run in the order they were added, after all saving is done.
        for (Refreshable5 refreshable5 : (Collection<Refreshable5>) listeners) {
            refreshable5.refresh();
        }
    }

    /**
     * Shared by reload and dispose so both persist the global settings, UI preferences and
     * accelerator config the same way.
     */
    private void flushPending() {
        settings.save();
        filter.save();
        taskQueue.save();
    }

    private static URL buildAutoUpdateUrl(LicenseInfo license, ProductInfo productInfo) {
        try {
            // Built from the update URL setting, license status, product version and the OS name. A malformed result gives
            // null.
            return new URL(System.getProperty("calmelio.updateUrl", "http://www.vendor.example/calmelio/autoupdate") + "?type=" + license.getStatusMessage() + "&version=" + productInfo.getComment() + "&os=" + System.getProperty("os.name"));
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
