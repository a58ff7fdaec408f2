/*
 * Accumulates file events under one root directory as two sets of relative paths, one for
 * additions and one for removals, and turns them into CvsLocation changes on demand. recordEvent
 * feeds the sets, cancel drops paths and their children, clear empties both, and acquire and
 * release keep a usage count. Every public method synchronizes on the instance, so events,
 * cancellation and snapshots from different threads do not interleave.
 */
package calmelio;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

final class FileChangeSet {

    private static final Logger2 LOG = ServiceRegistry.getLogger("sc.filewatcher.changes");

    private final Set addedPaths = new HashSet();
    private final Set removedPaths = new HashSet();
    private final File root;
    private final RepoPath rootKey;
    /**
     * Usage counter changed only by acquire and release; release reports when it gets back to
     * zero.
     */
    private int refCount;

    public FileChangeSet(File root) {
        Checks.checkNotNull(root);
        this.root = root;
        this.rootKey = pathKey(root);
    }

    public synchronized Set toChanges() {
        // Builds a new set on each call, marking added paths true and removed paths false in each
        // CvsLocation.
        final Set changes = new HashSet();
        for (Iterator iter = this.addedPaths.iterator(); iter.hasNext();) {
            final RepoPath path = (RepoPath) iter.next();
            changes.add(new CvsLocation(path, true, this.root));
        }
        for (Iterator iter2 = this.removedPaths.iterator(); iter2.hasNext();) {
            final RepoPath path2 = (RepoPath) iter2.next();
            changes.add(new CvsLocation(path2, false, this.root));
        }
        return changes;
    }

    public synchronized File getRoot() {
        return this.root;
    }

    public synchronized void acquire() {
        this.refCount++;
    }

    public synchronized boolean release() {
        this.refCount--;
        return this.refCount == 0;
    }

    public synchronized void clear() {
        this.addedPaths.clear();
        this.removedPaths.clear();
    }

    public synchronized void recordEvent(FileEvent2 event) {
        final RepoPath eventPath = RepoPath.parse(event.getFile().getAbsolutePath()
                .replace(File.separatorChar, '/')).relativize(this.rootKey);
        if (eventPath == null) {
            return;
        }
        final int eventType = event.getKind();
        // Event kinds 4, 128 and 64 count as additions; every other kind counts as a removal.
        final boolean added = eventType == 4 || eventType == 128 || eventType == 64;
        // A removal wins over a later addition: once a path is in removedPaths an added event for
        // it is dropped, while a removal also takes the path out of addedPaths.
        if (added && !this.removedPaths.contains(eventPath)) {
            this.addedPaths.add(eventPath);
            if (LOG.isDebugEnabled()) {
                LOG.debug("Added modified " + eventPath + " to changeset " + this.root);
            }
        } else if (!added) {
            this.removedPaths.add(eventPath);
            this.addedPaths.remove(eventPath);
            if (LOG.isDebugEnabled()) {
                LOG.debug("Added complete " + eventPath + " to changeset " + this.root);
            }
        }
    }

    public synchronized void cancel(RepoPath path, boolean dir) {
        if (LOG.isDebugEnabled()) {
            LOG.debug("Going to cancel " + path + " " + (dir ? "recursively" : "") + " from changeset " + this.root);
        }
        removeMatching(this.addedPaths, path, dir, this.rootKey);
        removeMatching(this.removedPaths, path, dir, this.rootKey);
        if (LOG.isDebugEnabled()) {
            LOG.debug("Still keeping " + this.addedPaths + " " + this.removedPaths);
        }
    }

    private static RepoPath pathKey(File file) {
        return RepoPath.parse(file.getAbsolutePath().replace('\\', '/'));
    }

    /**
     * A path goes when it equals the needle, when its parent directory equals the needle, or, with
     * dir true, when relativize against the needle is non-null; removal goes through the iterator
     * so the set can change during the loop.
     */
    private static void removeMatching(Set paths, RepoPath needle, boolean dir, RepoPath root) {
        for (final Iterator iter = paths.iterator(); iter.hasNext();) {
            final RepoPath path = (RepoPath) iter.next();
            if (path.equals(needle)
                    || (path.getParentDir() != null && path.getParentDir().equals(needle))
                    || (dir && path.relativize(needle) != null)) {
                if (LOG.isDebugEnabled()) {
                    LOG.debug("Cancelled directory " + path + " from changeset " + root);
                }
                iter.remove();
            }
        }
    }

}
