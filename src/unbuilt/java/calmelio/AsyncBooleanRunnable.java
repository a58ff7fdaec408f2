package calmelio;

class AsyncBooleanRunnable implements Runnable {
    final EntryCache owner;

    AsyncBooleanRunnable(EntryCache entryCache) {
        owner = entryCache;
    }

    @Override
    public void run() {
        // Reads the tree's change state and passes it to the owner's resolver.
        boolean flag = owner.tree.hasChanges();
        owner.resolver.apply(flag);
    }
}
