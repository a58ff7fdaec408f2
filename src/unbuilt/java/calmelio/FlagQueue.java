package calmelio;

/**
 * Queues tasks instead of running them. Tasks run at start only when flag is true, or when flush
 * is called.
 */
public class FlagQueue implements Callback3, Resettable2
{
    private final boolean flag;

    /**
     * Same as the no-argument constructor: start never runs the queue.
     */
    public static FlagQueue create()
    {
        return new FlagQueue(false);
    }

    private final TaskQueue queue = new TaskQueue();

    public FlagQueue()
    {
        this(false);
    }

    public FlagQueue(boolean flag) {
        this.flag = flag;
    }

    @Override
    public void invoke(Task task, DoubleHandler handler, Resettable2 resettable) {
        queue.add(new DeferredTask(task, handler, resettable));
    }

    @Override
    public void start() {
        if(flag)
            flush();
    }

    @Override
    public boolean isStarted() {
        // Always reports not started, and setFreezed does nothing.
        return false;
    }

    @Override
    public void setFreezed(boolean flag) {
    }

    public void flush() {
        queue.flush();
    }
}
