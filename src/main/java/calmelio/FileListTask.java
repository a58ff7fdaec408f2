package calmelio;

import java.util.Collection;

/**
 * Refreshes the metadata of every given {@link ItemExecutor} (e.g. before the tag tree is built
 * again): executors of a local directory store fresh entries, the others load theirs. Stops at the
 * first one that fails.
 */
final class FileListTask implements Action3 {
    private final Collection executors;
    private final SelectionHandler5 handler;

    FileListTask(Collection executors, SelectionHandler5 handler) {
        this.executors = Preconditions.checkNotNull(executors);
        this.handler = Preconditions.checkNotNull(handler);
    }

    @Override
    public boolean test(DoubleHandler progress, Job job, ExecutionContext context) throws CancelException {
        // The iterator itself is the progress passed to each executor.
        final ProgressIterator it = new ProgressIterator(executors, progress);
        while (it.hasNext()) {
            final ItemExecutor executor = (ItemExecutor) it.next();
            // An executor with no item goes through executeWithoutSelection.
            final boolean ok = executor.item != null
                ? executor.execute(it, job, context, handler)
                : executor.executeWithoutSelection(it, job, context, handler);
            if (!ok) {
                // The executors after a failing one are not refreshed.
                return false;
            }
        }
        return true;
    }
}
