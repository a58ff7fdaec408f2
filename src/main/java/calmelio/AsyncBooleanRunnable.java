package calmelio;

class AsyncBooleanRunnable implements Runnable {
    final EntryCache owner;

    AsyncBooleanRunnable(EntryCache entryCache) {
        owner = entryCache;
    }

    @Override
    public void run() {
        // Applies the collected states; when an entry changed (or a remote-only one came), the
        // owner's resolver reloads the tree and the table, else it repaints them.
        boolean flag = owner.tree.hasChanges();
        owner.resolver.onModeChanged(flag);
    }
}
