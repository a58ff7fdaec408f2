package calmelio;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.SwingUtilities;

/**
 * Runs cache update tasks in a queue and keeps registered listeners.
 */
public final class CacheRefresher implements ItemCallback {
    static final Logger2 LOG = ServiceRegistry.getLogger("sm.meta.cache");

    final Collection listeners = new ArrayList();

    final SelectionListener listener;
    private final RunnableQueue queue;

    public CacheRefresher(SelectionListener listener) {
        this.listener = Preconditions.checkNotNull(listener);
        // The queue is guarded by a BusyGuard on this instance.
        this.queue = new RunnableQueue(new BusyGuard(this));
    }

    /**
     * Adds a new observer.
     */
    @Override
    public void onItem(ToggleListener2 item) {
        Preconditions.checkNotNull(item);
        listeners.add(item);
    }

    public boolean isIdle() { return queue.isIdle(); }

    /**
     * Schedules a cache update.
     *
     * @param runner the task to run, must not be <code>null</code>
     * @param canTime passed on to the queue
     */
    public void schedule(Task runner, boolean canTime) {
        Preconditions.checkNotNull(runner);
        // Only scheduling from outside the EDT is logged.
        if (!SwingUtilities.isEventDispatchThread()) {
        	LOG.info("scheduling runnable " + DebugUtils.dump(runner));
        }

        // Each task is wrapped in a TaskRunnable2 and always enqueued with true as second
        // argument; canTime is passed through unchanged.
        queue.enqueueChecked(new TaskRunnable2(runner), true, canTime);
    }

    /**
     * Disposes the update queue.
     */
    public void flush() { queue.dispose(); }

    /**
     * Notification is posted to the EDT, so listeners never run on the caller's thread.
     */
    void fireChanged(boolean isCritical) { EdtUtils.runOnEdt(new ReadOnlyNotifier(this, isCritical)); }
}
