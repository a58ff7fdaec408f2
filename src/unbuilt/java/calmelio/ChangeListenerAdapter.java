package calmelio;

/**
 * Adds and removes listeners on the owner's list while holding that list's lock.
 */
class ChangeListenerAdapter implements ListenerRegistry2 {
    final BusyStateSource owner;

    ChangeListenerAdapter(BusyStateSource from) {
        this.owner = from;
    }

    public void addListener(BusyStateListener listener) {
        Preconditions.checkNotNull(listener);
        // Locks on the list so edits never overlap other code holding the same lock.
        synchronized (owner.listeners) {
            owner.listeners.add(listener);
        }
    }

    public void removeListener(BusyStateListener listener) {
        Preconditions.checkNotNull(listener);
        synchronized (owner.listeners) {
            owner.listeners.remove(listener);
        }
    }
}
