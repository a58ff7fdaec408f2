package calmelio;

/**
 * Runs tasks one after another on its own queue thread. With the flag set, execute disposes the
 * queue; flush always does (pending tasks are dropped).
 */
public class FlagQueue implements Callback3, Resettable2
{
    private final boolean flag;

    /**
     * Same as the no-argument constructor: execute leaves the queue running.
     */
    public static FlagQueue create()
    {
        return new FlagQueue(false);
    }

    private final RunnableQueue queue = new RunnableQueue();

    public FlagQueue()
    {
        this(false);
    }

    public FlagQueue(boolean flag) {
        this.flag = flag;
    }

    @Override
    public void invoke(Task task, DoubleHandler handler, Resettable2 resettable) {
        new RunnableSubmitter(queue).invoke(task, handler, resettable);
    }

    @Override
    public void execute() {
        if(flag)
            flush();
    }

    @Override
    public boolean isCancelled() {
        // Never reports cancelled, and setCancelled does nothing.
        return false;
    }

    @Override
    public void setCancelled(boolean flag) {
    }

    public void flush() {
        queue.dispose();
    }
}
