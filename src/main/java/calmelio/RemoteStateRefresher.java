/*
 * Refreshes the remote state of directories in two phases: a loader built from a CvsCommand runs
 * first over 0 to 0.8 of the progress, then RemoteStateResolver loads states over 0.8 to 1.0.
 * Static helpers turn directories or file groups into TaskSequence queues holding one refresher
 * per directory, then hand those queues to the controller's listener registry or to a given
 * sequence. A refresher is an Action3 whose test does the work, and it is equal to another only
 * for the same root, context and an equal filter.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;

public final class RemoteStateRefresher implements Action3 {
    /**
     * Shared logger used for the debug messages of every refresh.
     */
    private static final Logger2 logger3 = ServiceRegistry.getLogger("sm.meta.remotestate");
    private final CvsDirectory root;
    private final ContextProvider filter;
    private final Controller context;

    /**
     * Builds a resolver for the directory and lets the loader run it; the loader's result is
     * returned unchanged.
     */
    public static boolean runWith(CvsDirectory directory, ItemExecutor loader, DoubleHandler event, SelectionListener listener, SelectionHandler5 ctx) {
        final ActionHandler3 resolver = RemoteStateResolver.create(directory, listener, event);
        return loader.executeFor(resolver, event, ctx);
    }

    public static void scheduleLoad(Iterable iterable, Controller context, TaskSequence scheduler) {
        final ListenerRegistry registry = context.getListenerRegistry();
        // The work queue is wrapped in a FinallyTask sharing a Latch that starts false, and the
        // ReleasingTask added here receives that same latch along with the registry.
        final Task task = buildWorkQueue(iterable, context);
        final Latch latch = new Latch(false);
        final FinallyTask finalTask = new FinallyTask(task, latch);
        scheduler.add(new ReleasingTask(registry, finalTask, latch), 25, true);
    }

    public static void queueRefresh(CvsDirectory directory, ContextProvider filter, Controller context) {
        // Nothing is queued when no directory matches.
        final Collection collection = TreeUtil.collectMatching(directory);
        if (collection.isEmpty())
            return;
        // The CollectionTask covers all matching directories together, unlike queueRemoteLoad,
        // which queues one refresher per directory.
        context.getListenerRegistry().removeChild(new CollectionTask(collection, filter, context));
    }

    public static void queueRemoteLoad(CvsDirectory directory, ContextProvider filter, Controller context) {
        final Collection collection = TreeUtil.collectMatching(directory);
        if (collection.isEmpty())
            return;
        // The same refresh queue is built by buildRefreshQueue, using the given filter.
        context.getListenerRegistry().removeChild(buildRefreshQueue(collection, filter, context));
    }

    public static void submitLoad(Iterable iterable, Controller context, TaskSequence sequence) {
        final ListenerRegistry registry = context.getListenerRegistry();
        final Task task = buildWorkQueue(iterable, context);
        // Unlike scheduleLoad, no latch or finally wrapper is used; the task is added with
        // arguments 1 and true instead of 25 and true.
        sequence.add(new DeferredTask(registry, task), 1, true);
    }

    /**
     * All three values must be non-null, since hashCode and equals dereference them.
     */
    private RemoteStateRefresher(CvsDirectory directory, ContextProvider filter, Controller context) {
        this.root = Preconditions.checkNotNull(directory);
        this.filter = Preconditions.checkNotNull(filter);
        this.context = Preconditions.checkNotNull(context);
    }

    @Override
    public boolean test(DoubleHandler event, Job job, ExecutionContext ctx) throws CancelException {
        // The refresh starts from the nearest managed ancestor; without one, test returns false
        // and nothing runs.
        final CvsDirectory dir = this.root.findManagedAncestor(true);
        if (dir == null)
            return false;
        // The same directory serves as both the command root and the directory whose states are
        // loaded.
        return this.refreshRemoteState(dir, dir, event, job, ctx);
    }

    @Override
    public int hashCode() {
        // Root, filter and context hashes are combined with multiplier 31; identical root and
        // context and equal filters give equal hashes, which keeps this consistent with equals.
        return 31 * (31 * this.root.hashCode() + this.filter.hashCode()) + this.context.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        boolean equal;
        if (o == null || this.getClass() != o.getClass())
            equal = false;
        else {
            final RemoteStateRefresher other = (RemoteStateRefresher) o;
            // Root and context must be the same objects, while the filter only needs to be equal.
            equal = this.context == other.context && this.root == other.root && this.filter.equals(other.filter);
        }
        return equal;
    }

    private boolean refreshRemoteState(CvsDirectory directory, CvsDirectory stateDirectory, DoubleHandler event, Job job, ExecutionContext ctx) throws CancelException {
        logger3.debug("Refreshing remote state for " + directory.getFile().getAbsolutePath());
        // Command messages go to the null sink, so this phase produces no visible output.
        final ItemExecutor loader = ItemExecutor.create(CvsCommand.create(directory, MessageSink.NULL_SINK, this.context.getContext(), this.filter, this.context), directory, this.context.getSession().getTaskQueue());
        // A failed first phase returns false and skips loading states; for example, with progress
        // from 0 to 100, the loader reports up to 80.
        if (!loader.execute(ProgressSubRange.subRange(event, 0.0, 0.8), job, ctx, this.context.getContext()))
            return false;
        // The check avoids building the path string when debug logging is off; the earlier message
        // is built unconditionally.
        if (logger3.isDebugEnabled())
            logger3.debug("Loading remote states for " + stateDirectory.getFile().getAbsolutePath());
        return runWith(stateDirectory, loader, ProgressSubRange.subRange(event, 0.8, 1.0), this.context.getSelectionListener(), this.context.getContext());
    }

    /**
     * Only the state-loading phase runs for each directory; the loader is created but its execute
     * phase is not called here, and each result is ignored.
     */
    static void loadAll(Collection collection, ContextProvider filter, Controller context, DoubleHandler event) {
        final ProgressIterator iterator = new ProgressIterator(collection, event);
        while (iterator.hasNext()) {
            final CvsDirectory directory = (CvsDirectory) iterator.next();
            final ItemExecutor loader = ItemExecutor.create(CvsCommand.create(directory, MessageSink.NULL_SINK, context.getContext(), filter, context), directory, context.getSession().getTaskQueue());
            // The progress iterator serves as the progress handler for each directory, so progress
            // advances as the collection is consumed.
            runWith(directory, loader, iterator, context.getSelectionListener(), context.getContext());
        }
    }

    private static Collection collectNames(Iterable iterable) {
        final Collection collection = new ArrayList();
        // Each element must be a FileGroup; its first directory stands for the whole group.
        for (FileGroup group : (Iterable<FileGroup>) iterable)
            collection.add(group.getFirstDirectory());
        return collection;
    }

    private static Task buildWorkQueue(Iterable iterable, Controller context) {
        // The repository root of the view context is used as the filter for every queued
        // refresher.
        return buildRefreshQueue(collectNames(iterable), context.getViewContext().getRepository().getRoot(), context);
    }

    private static Task buildRefreshQueue(Collection collection, ContextProvider filter, Controller context) {
        final TaskSequence sequence = new TaskSequence(context.getSession().getUpdateListener(), context.getContext());
        for (CvsDirectory directory : (Collection<CvsDirectory>) collection)
            sequence.add(new RemoteStateRefresher(directory, filter, context), 25, false);
        return sequence;
    }
}
