package calmelio;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Counts nested locks. A release action requested while locked is marked
 * pending and runs once the last lock is released.
 */

public class LockCounter {
    private final Runnable releaseAction;
    private List listeners;
    private int count;
    private boolean pending;

    public LockCounter() {
        this(null);
    }

    /**
     * @param releaseAction
     *            action to run on release, may be null
     */
    public LockCounter(Runnable releaseAction) {
        this.releaseAction = releaseAction;
    }

    public final synchronized boolean isLocked() {
        return this.count > 0;
    }

    /**
     * Runs the release action now if not locked, otherwise marks it pending.
     */
    public final synchronized boolean tryRunPending() {
        // With no lock held, the action runs right away.
        if (count == 0) {
            runAndRelease();
            return true;
        }
        pending = true;
        return false;
    }

    /** Drops all locks and runs the action. */
    public final synchronized void reset() {
        count = 0;
        runAndRelease();
    }

    public final synchronized boolean isPending() {
        return pending;
    }

    /**
     * Adds one lock; listeners are told when the first lock is taken.
     */
    public final synchronized void acquire() {
        // Locks nest; only the change from 0 to 1 notifies listeners.
        ++count;
        if (count == 1) {
            notifyListeners(true);
        }
    }

    /**
     * Removes one lock. Returns false if locks remain; otherwise runs a pending
     * release action, notifies listeners and returns true.
     *
     */
    public final synchronized boolean release() {
        if (!decrement()) {
            return false;
        }

        // The pending action runs before listeners hear of the unlock.
        if (isPending()) {
            runAndRelease();
        }

        notifyListeners(false);
        return true;
    }

    /**
     * Performs the release. By default, calls the provided action.
     *
     */
    protected void onRun() {
        if (releaseAction != null) {
            releaseAction.run();
        }
    }

    private void notifyListeners(boolean locked) {
        if (listeners == null) {
            return;
        }

        // Iterates a copy so that dead references can be removed along the way.
        Iterator it = new ArrayList(listeners).iterator();
        while (it.hasNext()) {
            WeakReference reference = (WeakReference) it.next();
            StateListener listener = (StateListener) reference.get();
            if (listener == null) {
                listeners.remove(reference);
            } else {
                listener.onStateChanged(this, locked);
            }
        }
    }

    private boolean decrement() {
        // An extra release is logged and treated as a full release, not as a negative count.
        if (count == 0) {
            Preconditions.logError("Lock too much opened!");
            return true;
        }

        --count;

        return count <= 0;
    }

    private void runAndRelease() {
        // Holding a lock while onRun() runs means a nested tryRunPending() is marked pending
        // rather than running again.
        acquire();
        try {
            onRun();
        } finally {
            decrement();
            pending = false;
        }
    }

}
