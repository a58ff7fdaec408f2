/*
 * Runnable that makes the entry cache collect a directory starting at the root repository path.
 */
package calmelio;

class ItemTaskRunner implements Runnable {
    final CvsDirectory item;
    final EntryCache owner;

    ItemTaskRunner(EntryCache entryCache, CvsDirectory directory) {
        owner = entryCache;
        item = directory;
    }

    @Override
    public void run() {
        owner.collect(item, RepoPath.ROOT);
    }
}
