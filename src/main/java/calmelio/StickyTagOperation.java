/*
 * Rewrites the sticky information of the selected entries, either resetting each to its own
 * revision or copying its directory's tag. run2 groups entries by directory, then applyToEntries
 * loads each directory's entry store, updates the matching records and saves it, reporting
 * progress in the 0.1 to 1.0 range. In set mode it counts records that already carry the
 * directory's named tag and, if there are any, shows a dialog saying how few files changed.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Implements the logic to reset sticky tags in the current file selection.
 */
final class StickyTagOperation implements Task {
    private static final Logger2 log;
    private final String title;
    private final Collection nodes;
    private final boolean resetSticky;
    private final TextWriter monitor;
    private final SelectionHandler5 handler;

    static {
        log = ServiceRegistry.getLogger("sm.pin");
    }

    public static Task createReset(Collection nodes, TextWriter monitor, String title, SelectionHandler5 handler) {
        return new StickyTagOperation(nodes, true, monitor, title, handler);
    }

    public static Task createSet(Collection nodes, TextWriter monitor, String title, SelectionHandler5 handler) {
        return new StickyTagOperation(nodes, false, monitor, title, handler);
    }

    private StickyTagOperation(Collection nodes, boolean reset, TextWriter monitor, String title, SelectionHandler5 handler) {
        // At least one node is required, which also keeps total above zero for the progress
        // division in applyToEntries.
        Preconditions.checkTrue((nodes != null) && (nodes.size() > 0));
        Preconditions.checkNotNull(monitor);
        Preconditions.checkNotNull((Object) title);
        Preconditions.checkNotNull(handler);

        this.nodes = nodes;
        this.resetSticky = reset;
        this.monitor = monitor;
        this.handler = handler;
        this.title = title;
    }

    @Override
    public void run2(DoubleHandler progress, Job job) {
        Map items = new HashMap();
        int total = 0;

        for(Iterator it = nodes.iterator(); it.hasNext();) {
            Entry item = (Entry) it.next();

            groupByDirectory(item, items);
            ++total;
        }

        progress.accept(0.1);

        try {
            // The first tenth of progress covers grouping; the rest is handed to applyToEntries as
            // a sub-range.
            int silent = applyToEntries(items, ProgressSubRange.subRange(progress, 0.1, 1.0), total);

            // report entries which already carried the tag of their directory
            if(silent > 0) {
                // Example: total 5 and silent 2 in one directory yields Only 3 files could be
                // changed, because the parent directory contained the same sticky information;
                // with total 1 and silent 1 the text starts No file.
                int changes = total - silent;
                StringBuilder builder = new StringBuilder();

                if(changes > 0) {
                    builder.append("Only ");
                    builder.append(changes);
                } else {
                    builder.append("No");
                }

                builder.append(" file");

                if(changes > 1) {
                    builder.append("s");
                }

                builder.append(" could be changed, because the parent\ndirector");

                if(items.size() == 1) {
                    builder.append("y");
                } else {
                    builder.append("ies");
                }

                builder.append(" contained the same sticky information.");

                DialogHelper.showInfoDialogQuiet(title, builder.toString(), null, handler);
            }
        } catch(IOException ex) {
            // An I/O failure while loading or saving is reported once and stops further
            // directories, but progress still ends at 1.0.
            Errors.reportIoError(ex, handler);
        }

        progress.accept(1.0);
    }

    private int applyToEntries(Map items, DoubleHandler progress, int total) throws IOException {
        int silent = 0;
        int index = 0;

        for(Iterator it = items.keySet().iterator(); it.hasNext();) {
            CvsDirectory directory = (CvsDirectory) it.next();
            // In reset mode sticky is null, so tag is null and silent never grows; the dialog
            // therefore only appears in set mode.
            String sticky = resetSticky ? null : directory.getTag();
            String tag = extractTagName(sticky);
            File target = CacheLocations.dataFileFor(directory.getFile());

            // load the entries of the directory
            EntryStore store = new EntryStore();

            store.load(target);

            for(Iterator iter = ((Collection) items.get(directory)).iterator(); iter.hasNext();) {
                // find the record for the entry's name
                Entry item = (Entry) iter.next();
                // Entries whose name has no record in the store are skipped but still advance the
                // progress.
                CvsEntry record = store.get(item.getName());

                if(record != null) {
                    if(resetSticky) {
                        record.setStickyTag(record.getRevision());
                    } else {
                        // count entries which already carry the tag
                        if((tag != null) && Comparisons.equal((Object) record.getStickyTag(), (Object) tag)) {
                            ++silent;
                        }

                        // apply sticky
                        applySticky(record, sticky, directory);
                    }
                }

                // Progress is reported before index grows, so for total 4 the values are 0, 0.25,
                // 0.5 and 0.75 within the sub-range.
                progress.accept((double) index / total);
                ++index;
            }

            // save changes
            store.save(target, monitor);
        }

        return silent;
    }

    /**
     * Traces the directory's sticky prefix: null or D clears the tag, T is copied as is, N is
     * rewritten with a T prefix (Nx becomes Tx), and anything else is logged and leaves the record
     * unchanged.
     */
    private void applySticky(CvsEntry item, String sticky, CvsDirectory directory) {
        if(sticky == null) {
            item.setTag((String) null);
        } else if(sticky.startsWith("D")) {
            item.setTag((String) null);
        } else if(sticky.startsWith("T")) {
            item.setTag(sticky);
        } else if(sticky.startsWith("N")) {
            item.setTag("T" + sticky.substring(1));
        } else {
            log.error("Unsupported sticky information '" + sticky + "' for directory '" +
                    directory.getFile().getAbsolutePath() + "'");
        }
    }

    /**
     * Returns the text after an N prefix only when VersionStrings.containsDot accepts it; every
     * other input, including null, gives null, which disables the silent count.
     */
    private String extractTagName(String sticky) {
        // only extract named tags
        if((sticky != null) && sticky.startsWith("N")) {
            String tag = sticky.substring(1);

            // only extract and return valid tags
            if(VersionStrings.containsDot(tag)) {
                return tag;
            } else {
                return null;
            }
        }

        return null;
    }

    /**
     * Entries are grouped under their CvsDirectory as a HashMap key, keeping input order within
     * each group; directory order in later loops is unspecified.
     */
    private static void groupByDirectory(Entry item, Map items) {
        // select proper directory
        CvsDirectory directory = item.getDirectory();
        Collection values = (Collection) items.get(directory);

        // ensure existence of collection
        if(values == null) {
            values = new ArrayList();
            items.put(directory, values);
        }

        // remember entry
        values.add(item);
    }
}
