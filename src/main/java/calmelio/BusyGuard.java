/*
 * Task queue that stores no commands: it only tracks a busy flag and notifies the owning refresher
 * whenever that flag changes.
 */
package calmelio;

class BusyGuard implements TaskQueue {
    private boolean busy;

    final CacheRefresher owner;

    BusyGuard(CacheRefresher owner) {
        this.owner = owner;
    }

    @Override
    public void flush() {
        // Notifications fire only on transitions, so repeated enqueue or flush calls notify once
        // each way.
        if (this.busy) {
            this.busy = false;
            this.owner.fireChanged(false);
        }
    }

    @Override
    public void enqueue(Runnable command) {
        if (!this.busy) {
            this.busy = true;
            this.owner.fireChanged(true);
        }
    }

    @Override
    public void enqueueFirst(Runnable command) {
    }
}
