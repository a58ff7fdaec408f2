package calmelio;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Refreshes the remote state of a managed directory as a task that can be queued.
 */
public final class RemoteStateRefresher implements Action3 {
    private static final Logger2 logger3 = ServiceRegistry.getLogger("sm.meta.remotestate");
    private final CvsDirectory root;
    private final ContextProvider filter;
    private final ProjectContext context;

    /**
     * Resolves remote states for a directory through the given loader.
     */
    public static boolean runWith(CvsDirectory directory, StateLoader loader, DoubleHandler event, SelectionListener listener, SelectionHandler5 ctx) {
        final RemoteStateResolver resolver = RemoteStateResolver.create(directory, listener, event);
        return loader.load(resolver, event, ctx);
    }

    public static void scheduleLoad(Iterable iterable, ProjectContext context, TaskScheduler scheduler) {
        final ListenerRegistry registry = context.getListeners();
        final Task task = buildWorkQueue(iterable, context);
        final Latch latch = new Latch(false);
        final FinallyTask finalTask = new FinallyTask(task, latch);
        // The latch is released by the finally wrapper, so waiters are freed even when the work
        // fails.
        scheduler.schedule(new ReleasingTask(registry, finalTask, latch), 25, true);
    }

    public static void queueRefresh(CvsDirectory directory, ContextProvider filter, ProjectContext context) {
        final Collection collection = TreeUtil.collectMatching(directory);
        if (collection.isEmpty())
            return;
        context.getListeners().removeChild(new CollectionTask(collection, filter, context));
    }

    public static void queueRemoteLoad(CvsDirectory directory, ContextProvider filter, ProjectContext context) {
        final Collection collection = TreeUtil.collectMatching(directory);
        if (collection.isEmpty())
            return;
        context.getListeners().removeChild(buildRefreshQueue(collection, filter, context));
    }

    public static void submitLoad(Iterable iterable, ProjectContext context, TaskSequence sequence) {
        final ListenerRegistry registry = context.getListeners();
        final Task task = buildWorkQueue(iterable, context);
        sequence.add(new DeferredTask(registry, task), 1, true);
    }

    private RemoteStateRefresher(CvsDirectory directory, ContextProvider filter, ProjectContext context) {
        this.root = (CvsDirectory) Preconditions.checkNotNull(directory);
        this.filter = (ContextProvider) Preconditions.checkNotNull(filter);
        this.context = (ProjectContext) Preconditions.checkNotNull(context);
    }

    @Override
    public boolean execute(DoubleHandler event, Job job, ExecutionContext ctx) throws CancelException {
        // Works on the nearest managed ancestor; returns false when there is none.
        final CvsDirectory dir = this.root.findManagedAncestor(true);
        if (dir == null)
            return false;
        return this.refreshRemoteState(dir, dir, event, job, ctx);
    }

    @Override
    public int hashCode() {
        // Hash code matches equals, which compares root and context by identity and filter by
        // value, so duplicate refreshes of one directory compare equal.
        return 31 * (31 * this.root.hashCode() + this.filter.hashCode()) + this.context.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        boolean equal;
        if (o == null || this.getClass() != o.getClass())
            equal = false;
        else {
            final RemoteStateRefresher other = (RemoteStateRefresher) o;
            equal = this.context == other.context && this.root == other.root && this.filter.equals(other.filter);
        }
        return equal;
    }

    private boolean refreshRemoteState(CvsDirectory directory, CvsDirectory stateDirectory, DoubleHandler event, Job job, ExecutionContext ctx) throws CancelException {
        logger3.debug("Refreshing remote state for " + directory.getFile().getAbsolutePath());
        final StateLoader loader = StateLoader.create(CvsCommand.create(directory, MessageSink.NULL_SINK, this.context.getExecutor(), this.filter, this.context), directory, this.context.getPreferences().getExecutor());
        // The first 80% of progress covers loading, the remaining 20% resolving states; a failed
        // load stops before resolving.
        if (!loader.load(SubProgress.sub(event, 0.0, 0.8), job, ctx, this.context.getExecutor()))
            return false;
        if (logger3.isDebugEnabled())
            logger3.debug("Loading remote states for " + stateDirectory.getFile().getAbsolutePath());
        return runWith(stateDirectory, loader, SubProgress.sub(event, 0.8, 1.0), this.context.getCommandRunner(), this.context.getExecutor());
    }

    /**
     * Loads each directory in turn, with progress advanced by the iterator.
     */
    static void loadAll(Collection collection, ContextProvider filter, ProjectContext context, DoubleHandler event) {
        final ProgressIterator iterator = new ProgressIterator(collection, event);
        while (iterator.hasNext()) {
            final CvsDirectory directory = (CvsDirectory) iterator.next();
            final StateLoader loader = StateLoader.create(CvsCommand.create(directory, MessageSink.NULL_SINK, context.getExecutor(), filter, context), directory, context.getPreferences().getExecutor());
            runWith(directory, loader, iterator, context.getCommandRunner(), context.getExecutor());
        }
    }

    private static Collection collectNames(Iterable iterable) {
        final Collection collection = new ArrayList();
        for (FileGroup group : (Iterable<FileGroup>) iterable)
            collection.add(group.getFirstDirectory());
        return collection;
    }

    private static Task buildWorkQueue(Iterable iterable, ProjectContext context) {
        return buildRefreshQueue(collectNames(iterable), context.getView().getSettings().getFilter(), context);
    }

    /**
     * Builds one refresher per directory, each added to the sequence with weight 25.
     */
    private static Task buildRefreshQueue(Collection collection, ContextProvider filter, ProjectContext context) {
        final TaskSequence sequence = new TaskSequence(context.getPreferences().getDefaultTaskContext(), context.getExecutor());
        for (CvsDirectory directory : (Collection<CvsDirectory>) collection)
            sequence.add(new RemoteStateRefresher(directory, filter, context), 25, false);
        return sequence;
    }
}
