package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Keeps a watch table of change sets per file and registers each watchable file with the shared
 * file monitor, passing itself as the listener object.
 */
public class FileWatcher {
    private static final Logger2 LOG = ServiceRegistry.getLogger("sc.filewatcher");

    /**
     * The watch table, holding the watched files and their change sets.
     */
    final FileEntryList watchTable = new FileEntryList();

    /**
     * The file monitor with which we register our watches.
     */
    private final FileMonitor monitor = FileMonitor.getInstance();

    /**
     * Constructor.
     *
     * @param acceptor The acceptor passed on to the listener that receives
     *     the monitor's events.
     */
    public FileWatcher(Acceptor acceptor) {
        this.monitor.addListener(new FilteringDispatcher(this, acceptor));
    }

    public synchronized final boolean isEnabled() {
        return FileMonitor.getInstance().isAvailable();
    }

    /**
     * Registers the given {@link File} for watching.
     *
     * @param file The path we should watch for changes.
     */
    public synchronized final void register(File file) {
        // When the monitor has no native backend, registration is a silent no-op and the watch
        // table stays untouched.
        if (!isEnabled()) {
            return;
        }

        if (!isWatchable(file)) {
            LOG.debug("Not registering " + file);
            return;
        }

        LOG.debug("Registering " + file);

        // The table entry is created before the monitor call, so it exists even when the monitor
        // refuses the watch.
        watchTable.ensureEntry(file);

        try {
            // the monitor declares no IOException; this keeps the handler below valid
            if (false) {
                throw (IOException) null;
            }
            this.monitor.watch(file, true, this);
        } catch (IOException e) {
            LOG.debug(e.getMessage(), e);
        }
    }

    /**
     * Removes the watch for the given {@link File}.
     *
     * @param file The item for which the watch will be removed.
     */
    public synchronized final void deregister(File file) {
        if (!isEnabled()) {
            return;
        }

        if (!isWatchable(file)) {
            LOG.debug("Not deregistering " + file);
            return;
        }

        LOG.debug("Deregistering " + file);

        // Table entries are removed before unwatching, so they are gone even if the monitor call
        // fails.
        watchTable.removeEntries(file);

        try {
            // the monitor declares no IOException; this keeps the handler below valid
            if (false) {
                throw (IOException) null;
            }
            this.monitor.unwatch(file, this);
        } catch (IOException e) {
            LOG.debug(e.getMessage(), e);
        }
    }

    /**
     * Returns the set of changes recorded for an item.
     *
     * @param file The file for which the return value should be returned.
     *
     * @return The set describing the state of the item.
     */
    public synchronized final Set getWatchers(File file) {
        List list = this.watchTable.findEntries(file, false);

        // At most one entry may match a file; two or more trips the precondition.
        Preconditions.checkTrue(list.size() < 2);

        // A file with no entry yields an empty set rather than null.
        return (list.size() == 1)
                ? ((FileChangeSet) list.get(0)).toChanges()
                : Collections.emptySet();
    }

    /**
     * Resets the path state data for a given file.
     *
     * @param file The file for which the state will be cleared.
     */
    public final synchronized void clearPath(File file) {
        List list = this.watchTable.findEntries(file, false);

        Preconditions.checkTrue(list.size() < 2);

        if (list.isEmpty()) {
            return;
        }

        LOG.debug("Clearing path for " + file);

        ((FileChangeSet) list.get(0)).clear();
    }

    /**
     * Updates the path state data for this file.
     *
     * @param file     The file that was changed.
     * @param path     The server path for this file.
     * @param readonly The flag passed on to the watch table.
     */
    public final synchronized void setPathState(File file, RepoPath path,
                                          boolean readonly) {
        if (!isEnabled()) {
            return;
        }

        this.watchTable.updateEntries(file, path, readonly);
    }

    /**
     * Backslashes become forward slashes so that a Windows path is checked in the same form as a
     * Unix one.
     */
    private static boolean isWatchable(File file) {
        // Make sure we have a valid path. Unix-style
        String path = file.getAbsolutePath().replace('\\', '/');

        return RepoPath.isValidPath(path);
    }
}
