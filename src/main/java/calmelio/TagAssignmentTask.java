/*
 * Sets a sticky tag on files through local CVS metadata. When the FileGroups list any files, those
 * files are grouped by directory during the first tenth of progress; each directory's entry store
 * is then loaded, updated for matching keys and saved. When there are no files, the first group's
 * directory is walked recursively from the root, reporting a type-prefixed tag name for each
 * directory and setting the tag on each file entry through an output handler. IO failures are
 * reported to the context rather than propagated.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class TagAssignmentTask implements Task {
    private final Iterable sources;
    private final String tag;
    private final boolean isBranch;
    private final TextWriter options;
    private final SelectionHandler5 context;

    public TagAssignmentTask(Iterable iterable, String tag, boolean isBranch, TextWriter writer, SelectionHandler5 ctx) {
        sources = Preconditions.checkNotNull(iterable);
        this.tag = tag;
        this.isBranch = isBranch;
        options = Preconditions.checkNotNull(writer);
        context = Preconditions.checkNotNull(ctx);
    }

    @Override
    public void run2(DoubleHandler progress, Job job) {
        try {
            List list = collectPending();
            // Progress is split into two ranges: 0 to 0.1 for grouping and 0.1 to 1.0 for updating
            // the stores.
            if (list.size() > 0) {
                processGroups(groupByKey(list, ProgressSubRange.subRange(progress, 0.0, 0.1)),
                        ProgressSubRange.subRange(progress, 0.1, 1.0), list.size());
            } else {
                // Only the first group is used here; sources must yield at least one group, or
                // iterator().next() throws NoSuchElementException.
                FileGroup group = (FileGroup) sources.iterator().next();
                DirectoryRoot session = new DirectoryRoot(group.getDirectory().getFile());
                SettingsRemoteAccess access = new SettingsRemoteAccess(session);
                SyncHandler handler = OutputParsers.create(session, session, options);
                processNode(Path.ROOT, access, handler);
            }
        } catch (IOException e) {
            Errors.reportIoError(e, context);
        }
    }

    private List collectPending() {
        List list = new ArrayList();
        for (FileGroup group : (Iterable<FileGroup>) sources) {
            list.addAll(group.getFiles());
        }
        return list;
    }

    private Map groupByKey(List list, DoubleHandler progress) {
        HashMap map = new HashMap();
        // FileIterator walks the files while reporting to the grouping sub-range.
        for (Entry entry : (Iterable<Entry>) new FileIterator(list, progress)) {
            addToGroup(entry, map);
        }
        return map;
    }

    private static void addToGroup(Entry entry, Map map) {
        CvsDirectory directory = entry.getDirectory();
        // Entries are grouped by CvsDirectory, so each directory's store is loaded and saved only
        // once.
        Collection collection = (Collection) map.get(directory);
        if (collection == null) {
            collection = new ArrayList();
            map.put(directory, collection);
        }
        collection.add(entry);
    }

    private void processGroups(Map groups, DoubleHandler progress, int total) throws IOException {
        int done = 0;
        for (CvsDirectory directory : (Set<CvsDirectory>) groups.keySet()) {
            File file = CacheLocations.dataFileFor(directory.getFile());
            EntryStore store = new EntryStore();
            store.load(file);
            for (Entry entry : (Collection<Entry>) groups.get(directory)) {
                CvsEntry stored = store.get(entry.getKey());
                // Entries without a stored record are skipped but still count toward progress.
                if (stored != null) {
                    stored.setStickyTag(tag);
                }
                // Progress is reported before the counter is incremented, so with 4 files this
                // loop reports 0, 0.25, 0.5 and 0.75, and never 1.0.
                progress.accept((double) done / total);
                done++;
            }
            // Each store is saved only after all of its entries have been updated.
            store.save(file, options);
        }
    }

    private void processNode(Path path, RemoteAccess access, SyncHandler handler) throws IOException {
        // Tags are prefixed with "T" for branches and "N" otherwise.
        String label;
        if (tag != null) {
            if (isBranch) {
                label = "T" + tag;
            } else {
                label = "N" + tag;
            }
        } else {
            // A null tag gives a null label, and file entries below are also given a null tag.
            label = null;
        }
        handler.onName(path, label);
        Collection collection = access.listChildren(path);
        // Files get the tag before onBatch hands the batch to the handler. Directories are
        // recursed into afterwards, so each parent's batch comes before its children's.
        for (CvsEntry entry : (Collection<CvsEntry>) collection) {
            if (!entry.isDirectory()) {
                entry.setStickyTag(tag);
            }
        }
        handler.onBatch(collection, path);
        for (CvsEntry entry : (Collection<CvsEntry>) collection) {
            if (entry.isDirectory()) {
                processNode(Path.child(path, entry.getName()), access, handler);
            }
        }
    }
}
