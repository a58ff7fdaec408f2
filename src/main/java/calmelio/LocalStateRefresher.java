package calmelio;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Reloads the directories of some file groups from disk (files and CVS metadata) through the
 * window's reload callback, which then refreshes the view.
 */
final class LocalStateRefresher implements Task {

    private final EntrySource directories;
    private final ResultCallback reloader;

    /**
     * Adds one reload of the groups' directories to the sink; nothing for no groups.
     */
    public static void submitRefresh(Iterable groups, ResultCallback reloader, TaskSink sink) {
        // A set, so groups that share a directory reload it only once.
        final Set directories = new HashSet();
        for (Iterator it = groups.iterator(); it.hasNext();) {
            directories.add(((FileGroup) it.next()).getDirectory());
        }
        // No groups, or no directories, adds no task to the sink.
        if (directories.isEmpty()) {
            return;
        }
        sink.add(new LocalStateRefresher(ItemSet.fromItems(directories), reloader), 10, false);
    }

    private LocalStateRefresher(EntrySource directories, ResultCallback reloader) {
        this.directories = directories;
        // A null reloader fails here, at construction, not when the task runs.
        this.reloader = Preconditions.checkNotNull(reloader);
    }

    @Override
    public void run2(DoubleHandler selection, Job operation) {
        reloader.onCompleted(false, directories, selection, operation);
    }
}
