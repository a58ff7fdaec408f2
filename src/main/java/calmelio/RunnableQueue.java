/*
 * A worker thread started in the constructor pulls tasks through takeNext and reports each finish
 * through runnableDone. The queue's monitor guards pending, current, disposed and runCount.
 * fetchNext marks the removed task as current, so runnableDone must come before the next fetch or
 * fetchNext throws. When the list is empty the idle listener is flushed, then the worker waits
 * until enqueue or dispose notifies it. After dispose, takeNext returns null once the list is
 * empty, and enqueuing throws unless told to ignore.
 */
package calmelio;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Queue for scheduling tasks to be executed in a dedicated thread.<br>
 * <br>
 * Runnables are executed in the order in which they are enqueued, at most one
 * at a time.
 */
public class RunnableQueue
{
    private static final Logger2 LOG =
        ServiceRegistry.getLogger("q.runnableQueue");

    /**
     * Tasks not yet taken, in FIFO order; guarded by this.
     */
    private final List pending = new LinkedList();
    private final WorkerThread thread;
    /**
     * May be null; when set, it is flushed each time takeNext finds no task.
     */
    private final TaskQueue idleListener;

    /**
     * The runnable currently being executed, or null.
     */
    private Runnable current;
    private boolean disposed;
    /**
     * Number of finished runs; used only in debug log lines.
     */
    private int runCount;

    public RunnableQueue()
    {
        this(null);
    }

    public RunnableQueue(TaskQueue listener)
    {
        this(listener, "WorkerThread");
    }

    public RunnableQueue(TaskQueue listener,
        String threadName)
    {
        idleListener = listener;
        thread = new WorkerThread(threadName, this, listener);
        thread.start();
    }

    public boolean isIdle()
    {
        synchronized (this) {
            // Idle means no task is running and none is waiting.
            return (current == null && pending.isEmpty());
        }
    }

    /**
     * Tasks already pending when dispose is called are still handed out, because disposed is
     * checked only after the list is found empty. An interrupt while waiting is rethrown as
     * UnknownTokenException.
     */
    final Runnable takeNext()
    {
        Runnable task = null;
        synchronized (this) {
            task = fetchNext();
        }
        if (task == null) {
            if (idleListener != null) {
                // Flushed without holding the queue's lock, between the first fetch attempt and
                // the second.
                idleListener.flush();
            }
            synchronized (this) {
                if (disposed) {
                    return null;
                }
                task = fetchNext();
                // Loops because a wakeup from notifyAll does not guarantee a task is available.
                while (task == null) {
                    try {
                        wait();
                    }
                    catch (InterruptedException exception) {
                        throw new UnknownTokenException(exception);
                    }
                    if (disposed) {
                        return null;
                    }
                    task = fetchNext();
                }
                return task;
            }
        }
        return task;
    }

    public void enqueue(Runnable runnable)
    {
        enqueueOrSkip(runnable, false);
    }

    public void enqueueOrSkip(Runnable runnable,
        boolean skipDuplicate)
    {
        enqueueChecked(runnable, skipDuplicate, false);
    }

    /**
     * After dispose, the call returns silently if ignoreIfDisposed is set, and throws otherwise.
     * skipDuplicate checks only the pending list by equals, not the running task: enqueueOrSkip(r,
     * true) is ignored while r waits but adds r again while r runs.
     */
    public void enqueueChecked(Runnable runnable,
        boolean skipDuplicate, boolean ignoreIfDisposed)
    {
        Preconditions.checkNotNull(runnable);
        synchronized (this) {
            if (disposed) {
                if (ignoreIfDisposed) {
                    return;
                }
                throw new UnknownTokenException("already disposed");
            }
            LOG.debug(
                "Adding runnable " + runCount + " " + runnable + ".");
            LOG.debug(" Pending runnables:");
            for (Iterator it = pending.iterator(); it.hasNext(); ) {
                LOG.debug("  " + it.next());
            }
            if (skipDuplicate && pending.contains(runnable)) {
                LOG.debug(" Ignoring runnable " + runnable);
            }
            else {
                pending.add(runnable);
                // Wakes the worker waiting in takeNext.
                notifyAll();
            }
        }
    }

    public void dispose()
    {
        synchronized (this) {
            disposed = true;
            // Wakes a waiting worker so that it sees disposed and returns null.
            notifyAll();
        }
    }

    /**
     * Clearing current allows the next fetchNext; the worker must call this after each task it
     * took.
     */
    final void runnableDone()
    {
        synchronized (this) {
            current = null;
            runCount++;
        }
    }

    /**
     * The caller must hold the queue's lock.
     */
    private Runnable fetchNext()
    {
        if (current != null) {
            throw new UnknownTokenException(
                "method must only be called when no runnable is executed");
        }
        if (pending.isEmpty()) {
            LOG.debug("no pending runnables");
            return null;
        }
        else {
            current = (Runnable) pending.remove(0);
            LOG.debug("fetched next runnable " + current);
            return current;
        }
    }
}
