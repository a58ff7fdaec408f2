/*
 * Bundles a task with its handler as a Runnable for deferred execution: running it passes the task
 * to the handler, and toString dumps the task.
 */
package calmelio;

/**
 * Runnable that passes a task to its handler when run.
 */
final class DeferredCommandRunnable implements Runnable
{
    private final Task job;
    private final ChangeHandler executor;

    DeferredCommandRunnable(Task job, ChangeHandler executor)
    {
        Preconditions.checkNotNull(job);
        Preconditions.checkNotNull(executor);

        this.job = job;
        this.executor = executor;
    }

    @Override
    public void run()
    {
        executor.handle(job);
    }

    @Override
    public String toString()
    {
        return DebugUtils.dump(job);
    }
}
