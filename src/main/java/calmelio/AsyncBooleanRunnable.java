package calmelio;

class AsyncBooleanRunnable implements Runnable {
    final EntryCache owner;

    AsyncBooleanRunnable(EntryCache entryCache) {
        owner = entryCache;
    }

    @Override
    public void run() {
        // Applies the collected states; when an entry changed, the owner's resolver repaints the
        // tree and the table.
        boolean flag = owner.tree.hasChanges();
        if (flag) {
            owner.resolver.onModeChanged(false);
        }
    }
}
