/*
 * Runnable that, when run, passes the captured boolean to setEnabled on each Toggle in the array
 * fixed at construction, in array order.
 */
package calmelio;

class ListenerNotifier implements Runnable {
    final Toggle[] listeners;
    final boolean oldList;
    final RunnableManager owner;

    ListenerNotifier(RunnableManager from, Toggle[] listeners, boolean oldList) {
        this.owner = from;
        this.listeners = listeners;
        this.oldList = oldList;
    }

    public void run() {
        for (Toggle listener : listeners) {
            listener.setEnabled(oldList);
        }
    }
}
