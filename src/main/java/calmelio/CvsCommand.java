package calmelio;

import java.io.File;

/**
 * Job context that runs commands for a CVS repository and a local directory.
 */
public final class CvsCommand implements JobContext {
    /**
     * Creates a command context for the repository and local directory of the given CVS directory.
     *
     * @param dir             cvs directory to take the repository and the local directory from
     * @param context         must not be <code>null</code>
     * @param dualContext     must not be <code>null</code>
     * @param task            must not be <code>null</code>
     * @param errorContext    used to resolve the repository
     */
    public static CvsCommand create(CvsDirectory dir, MessageSink context,
                                    SelectionHandler5 dualContext,
                                    ContextProvider task, Controller errorContext) {
        TreeNode2 repository = dir.resolveRemote(errorContext.getSession().getFileTree());
        File cwd = dir.getFile();

        // Both the working directory and the configuration root are the local directory of the CVS
        // directory.
        return new CvsCommand(repository, cwd, cwd, context, dualContext, task);
    }

    /**
     * Creates a command context that uses the given directory both as working
     * directory and as configuration root.
     *
     * @param repository      must not be <code>null</code>
     * @param dir             must not be <code>null</code>
     * @param context         must not be <code>null</code>
     * @param dualContext     must not be <code>null</code>
     * @param task            must not be <code>null</code>
     */
    public static CvsCommand createWithDir(TreeNode2 repository, File dir,
                                           MessageSink context,
                                           SelectionHandler5 dualContext,
                                           ContextProvider task) {
        return new CvsCommand(repository, dir, dir, context, dualContext, task);
    }

    /**
     * Creates a command context with separate working directory and configuration root.
     *
     * @param repository       must not be <code>null</code>
     * @param dir              the local directory to run the command in. Must not be <code>null</code>.
     * @param configDirectory  the configuration root. Must not be <code>null</code>.
     * @param context          must not be <code>null</code>
     * @param dualContext      must not be <code>null</code>
     * @param task             must not be <code>null</code>
     */
    public static CvsCommand createWithDirs(TreeNode2 repository, File dir, File configDirectory,
                                            MessageSink context,
                                            SelectionHandler5 dualContext,
                                            ContextProvider task) {
        return new CvsCommand(repository, dir, configDirectory, context, dualContext, task);
    }

    /**
     * Created once per context, so listeners registered through getListenerSet() are passed to
     * every runner that execute() builds.
     */
    private final EventDispatcher listenerSet = new EventDispatcher();

    /** The repository the command works with. */
    private final TreeNode2 repository;

    /** The local directory the command runs in. */
    private final File workingDir;

    /** The directory used as configuration root. */
    private final File rootDir;

    private final MessageSink settings;

    private final SelectionHandler5 errorSink;

    private final ContextProvider environment;

    /** Handler passed to the command runner; a TargetModeListener by default. */
    private BooleanCallback cacheHandler;

    /** When {@code true}, the command output is not parsed. */
    private boolean ignoreOutput;

    /** When {@code true}, a no-op file listener handles the output. */
    private boolean inMemory;

    /** Directory to use instead of the working directory for the output handler. Default: null. */
    private File overrideDir;

    /** Whether to use the tolerant output parser. */
    private boolean tolerant;

    private CvsCommand(TreeNode2 repository, File dir, File rootDir,
                       MessageSink settings, SelectionHandler5 errorSink,
                       ContextProvider environment) {
        // Checked here so every factory method fails at creation time rather than when a command
        // runs; the getters below wrap these values without further checks.
        Preconditions.checkNotNull(repository);
        Preconditions.checkNotNull(dir);
        Preconditions.checkNotNull(rootDir);
        Preconditions.checkNotNull(environment);
        Preconditions.checkNotNull(settings);
        Preconditions.checkNotNull(errorSink);

        this.repository = repository;
        workingDir = dir;
        this.rootDir = rootDir;
        this.settings = settings;
        this.errorSink = errorSink;
        // Default handler, built from the same sink that getFileFactory() returns; setCacheHandler
        // replaces it.
        cacheHandler = new TargetModeListener(settings);

        this.environment = environment;
    }

    /**
     * Returns the repository.
     * @return not {@code null}
     */
    @Override
    public TreeNode2 getSession() {
        return repository;
    }

    /**
     * Returns the working directory.
     * @return not {@code null}
     */
    @Override
    public FileRoot getConfig() {
        // Each call creates a new wrapper around the working directory.
        return new DirectoryRoot(workingDir);
    }

    /**
     * Returns the configuration root.
     * @return not {@code null}
     */
    @Override
    public FileRoot getCache() {
        return new DirectoryRoot(rootDir);
    }

    @Override
    public MessageSink getFileFactory() {
        return settings;
    }

    @Override
    public SelectionHandler5 getRepository() {
        return errorSink;
    }

    @Override
    public boolean execute(CommandHandler command, DoubleHandler context, Job work,
                           ExecutionContext listeners) throws CancelException {
        // The command's registry is handed to the environment before the output handler, entry
        // filter and parser are obtained from it.
        environment.setListener(command.getRegistry());
        RevisionStore handler = buildOutputHandler();

        // The flags are read here, at execute time, so a setter call affects the next execute
        // call, not a runner that is already running.
        CommandRunner4 runner = new CommandRunner4(command, this, cacheHandler, listenerSet, createLineReader(), createParser(), checkEnabled(), buildEnvFilter(), handler);

        return runner.execute(context, work, listeners);
    }

    @Override
    public RequestFactory2 getLookup(SelectionHandler5 callback) {
        return new ConnectionFactory(repository, environment.getRequest(), callback);
    }

    @Override
    public CacheKey getResult() {
        return repository.toKey();
    }

    /**
     * The place to register listeners to events of the command.
     * @return will never be <code>null</code>
     */
    public ListenerRegistry3 getListenerSet() {
        return listenerSet;
    }

    /**
     * @return the local directory the command runs in
     */
    public File getWorkingDir() {
        return workingDir;
    }

    /**
     * @param ignoreOutput {@code true} to skip parsing the command output
     */
    public void setIgnoreOutput(boolean ignoreOutput) {
        this.ignoreOutput = ignoreOutput;
    }

    /**
     * @param inMemory {@code true} to handle the output with a no-op file listener
     */
    public void setInMemory(boolean inMemory) {
        this.inMemory = inMemory;
    }

    /**
     * @param overrideDir directory to use instead of the working directory, or {@code null}
     */
    public void setOverrideDir(File overrideDir) {
        this.overrideDir = overrideDir;
    }

    /**
     * @param cacheHandler the handler to pass to the command runner
     */
    public void setCacheHandler(BooleanCallback cacheHandler) {
        this.cacheHandler = cacheHandler;
    }

    /**
     * Enables the tolerant output parser (default: disabled).
     */
    public void enableTolerant() {
        tolerant = true;
    }

    private RevisionStore buildOutputHandler() {
        // inMemory takes precedence: when it is set, overrideDir is never consulted.
        if (inMemory) {
            return new NoOpFileListener();
        }

        // the working directory, or the override if set
        FileRoot fileHandler;

        if (overrideDir != null) {
            fileHandler = new DirectoryRoot(overrideDir);
        } else {
            fileHandler = getConfig();
        }

        // The configuration root stays rootDir even when overrideDir replaces the working
        // directory.
        return environment.resolve(getCache(), fileHandler);
    }

    private RepositoryListener buildEnvFilter() {
        return environment.findEntry(getConfig());
    }

    private boolean checkEnabled() {
        return environment.isOpen();
    }

    private RemoteAccess createLineReader() {
        // Lines are read with the configuration root, not the working directory.
        return new SettingsRemoteAccess(getCache());
    }

    private SyncHandler createParser() {
        // ignoreOutput takes precedence over tolerant.
        if (ignoreOutput) {
            return new NoOpVcsListener();
        }

        FileRoot config = getCache();
        FileRoot root = getConfig();
        TextWriter output = environment.getSession();

        // tolerant only picks the parser variant; both variants get the same configuration root,
        // working directory and writer.
        return (tolerant)? OutputParsers.createTolerant(config, root, output) : OutputParsers.create(config, root, output);
    }
}
