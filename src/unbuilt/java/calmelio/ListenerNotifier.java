package calmelio;

/**
 * Runnable that tells each listener in the given array about a busy state change, in array order.
 */
class ListenerNotifier implements Runnable {
    final BusyStateListener[] listeners;
    final boolean oldList;
    final BusyStateSource owner;

    ListenerNotifier(BusyStateSource from, BusyStateListener[] listeners, boolean oldList) {
        this.owner = from;
        this.listeners = listeners;
        this.oldList = oldList;
    }

    public void run() {
        for (BusyStateListener listener : listeners) {
            listener.busyStateChanged(oldList);
        }
    }
}
