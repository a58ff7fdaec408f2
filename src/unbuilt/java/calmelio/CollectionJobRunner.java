package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Runs a collection of {@link ItemExecutor} objects.
 *
 * @see ItemExecutor
 */
public final class CollectionJobRunner implements Action3 {
    private final Collection items;
    private final SelectionHandler5 repository;

    /**
     * Schedules commands on the roots of the given file groups.
     *
     * @param os the file groups, must not be <code>null</code>
     * @param p the context provider
     * @param ctx the project context, must not be <code>null</code>
     */
    public static void runAll(Iterable os, ContextProvider p, ProjectContext ctx) {
        // One executor per group root. Their messages go to MessageSink.NULL_SINK, and all of them
        // run in a single scheduled task sequence.
        Collection jobs = new ArrayList();

        for (Iterator iter = os.iterator(); iter.hasNext();) {
            FileGroup o = (FileGroup) iter.next();
            CvsDirectory root = o.getRoot();
            jobs.add(ItemExecutor.create(CvsCommand.create(root, MessageSink.NULL_SINK, ctx
                .getContext(), p, ctx), root, ctx.getTaskEnvironment().getPolicy()));
        }

        Task j = TaskSequence.create(new CollectionJobRunner(jobs, ctx.getContext()), ctx
            .getTaskEnvironment().getProvider(), ctx.getContext());
        ctx.getJobRunner().schedule(j);
    }

    /**
     * Creates a runner for the given jobs.
     *
     * @param items the jobs to run, must not be <code>null</code>
     * @param repository must not be <code>null</code>
     */
    public CollectionJobRunner(Collection items, SelectionHandler5 repository) {
        Preconditions.checkNotNull(items);
        Preconditions.checkNotNull(repository);

        this.items = items;
        this.repository = repository;
    }

    /**
     * Every executor runs even after an earlier failure, because &= does not short-circuit. The
     * result is true only if all succeed, and true for an empty collection; a CancelException ends
     * the loop and propagates.
     */
    @Override
    public boolean test(DoubleHandler selection, Job listener, ExecutionContext waiter) throws CancelException {
        boolean success = true;

        // The same progress iterator is passed to each executor.
        ProgressIterator iter = new ProgressIterator(items, selection);
        while (iter.hasNext()) {
            ItemExecutor job = (ItemExecutor) iter.next();
            success &= job.executeWithoutSelection(iter, listener, waiter, repository);
        }

        return success;
    }
}
