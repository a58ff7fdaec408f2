/*
 * Adds and removes Toggle listeners in the owner's pending collection, rejecting null and locking
 * on that same collection so concurrent add and remove calls do not interleave.
 */
package calmelio;

class ChangeListenerAdapter implements ListenerRegistry2 {
    final RunnableManager owner;

    ChangeListenerAdapter(RunnableManager from) {
        this.owner = from;
    }

    public void addListener(Toggle listener) {
        Preconditions.checkNotNull(listener);
        synchronized (owner.pending) {
            owner.pending.add(listener);
        }
    }

    public void removeListener(Toggle listener) {
        Preconditions.checkNotNull(listener);
        synchronized (owner.pending) {
            owner.pending.remove(listener);
        }
    }
}
