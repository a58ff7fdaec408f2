/*
 * Uses the owner's running flag as a busy indicator: enqueue notifies listeners with true only
 * when idle, flush notifies false only when busy, and the tasks themselves are not kept.
 */
package calmelio;

class BusyStateHandler implements TaskQueue {
    final RunnableManager owner;

    BusyStateHandler(RunnableManager from) {
        this.owner = from;
    }

    public void flush() {
        if (owner.running) {
            owner.notifyListeners(false);
            owner.running = false;
        }
    }

    public void enqueue(Runnable task) {
        if (!owner.running) {
            owner.notifyListeners(true);
            owner.running = true;
        }
    }

    public void enqueueFirst(Runnable task) {
    }
}
