package calmelio;

/**
 * Turns enqueue and flush calls into busy state changes on the owner.
 */
class BusyStateHandler implements TaskQueue {
    final BusyStateSource owner;

    BusyStateHandler(BusyStateSource from) {
        this.owner = from;
    }

    public void flush() {
        if (owner.busy) {
            // The listeners are notified before the flag is cleared.
            BusyStateSource.fireBusyStateChanged(owner, false);
            owner.busy = false;
        }
    }

    /**
     * The task itself is never run or stored; only the busy state is raised, and only on the first
     * call.
     */
    public void enqueue(Runnable task) {
        if (!owner.busy) {
            BusyStateSource.fireBusyStateChanged(owner, true);
            owner.busy = true;
        }
    }

    public void enqueueFirst(Runnable task) {
    }
}
