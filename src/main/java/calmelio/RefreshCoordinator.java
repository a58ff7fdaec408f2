/*
 * Keeps a RevisionCache for one repository path current by running CVS rlog and history commands
 * through a shared executor. fullRefresh rlogs every configured file under the path. fastRefresh
 * first reads the cache's stored timestamp and index. It asks cvs history what changed since then
 * and rlogs only the parent directories of the changed files. It falls back to fullRefresh when
 * there is no timestamp, the timestamp is over a year old, history fails, or the directory refresh
 * throws. Each command's listeners stay on the executor's listener set only during the run.
 * Progress is split into sub-ranges of the caller's handler.
 */
package calmelio;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class RefreshCoordinator
{
    private static final Logger2 LOG = ServiceRegistry.getLogger("sm.meta.refresh");

    private final Collection files;

    private final CvsCommand executor;

    private final Job monitor;

    private final ExecutionContext options;

    private final MessageSink settings;

    public RefreshCoordinator(Collection collection, CvsCommand executor, Job monitor, ExecutionContext options,
                              MessageSink settings) {

        Preconditions.checkNotNull(executor);
        Preconditions.checkNotNull(monitor);
        Preconditions.checkNotNull(options);
        Preconditions.checkNotNull(settings);

        // Copies the collection, so later changes by the caller do not affect the refresh.
        files = new ArrayList(collection);
        this.executor = executor;
        this.monitor = monitor;
        this.options = options;
        this.settings = settings;
    }

    /**
     * Holds the cache lock for the whole rlog and history run. An IOException yields false, and a
     * CancelException propagates after the lock is released.
     */
    public boolean fullRefresh(RepoPath path, RevisionCache cache, DoubleHandler progress) throws CancelException
    {
        Preconditions.checkNotNull(path);
        LOG.debug("Full fresh for " + path);

        cache.lock();
        try
        {
            Collection list = buildEntries(path);
            // Rlog over the configured files re-rooted under the path, plus the path itself; this
            // call passes true where the directory refresh passes false.
            RlogCommand command = new RlogCommand(list, Collections.singletonList(Path.of(path.getPath())), true);

            try
            {
                Stopwatch stopwatch = new Stopwatch();
                boolean rc = refreshAll(command, path, cache, progress);
                LOG.info("Full refresh took " + stopwatch.elapsedMillis() + "ms");
                return rc;
            }
            catch (IOException e)
            {
            }
        }
        finally
        {
            cache.unlock();
        }
        return false;
    }

    public boolean fastRefresh(RepoPath path, RevisionCache cache, DoubleHandler progress) throws CancelException
    {
        Preconditions.checkNotNull(path);
        LOG.debug("Fast refresh for " + path);
        LongIntKey hashKey = null;

        cache.lock();
        try
        {
            // The stored timestamp and index are read under the lock using the first 5% of
            // progress.
            hashKey = cache.lookup(path, ProgressSubRange.subRange(progress, 0.0D, 0.05D));
        }
        catch (IOException e)
        {
            // A read failure is treated like a missing timestamp, so a full refresh follows.
            LOG.error("", e);
            hashKey = null;
        }
        finally
        {
            cache.unlock();
        }

        if (hashKey == null)
        {
            LOG.info("No timestamp found");
            return fullRefresh(path, cache, ProgressSubRange.subRange(progress, 0.05D, 1.0D));
        }

        long time = hashKey.getTimestamp();
        // 31536000000 ms is 365 days; a cache stamped 400 days ago is rebuilt in full.
        long maxYearOld = 31536000000L;
        if (time < new Date().getTime() - maxYearOld)
        {
            LOG.info("Timestamp too old");
            return fullRefresh(path, cache, ProgressSubRange.subRange(progress, 0.05D, 1.0D));
        }

        // The rest is split so that history uses 5-25% and rlog 25-100%; a history failure hands
        // only the rlog range to fullRefresh.
        DoubleHandler historyProgress = ProgressSubRange.subRange(progress, 0.05D, 0.25D);
        DoubleHandler rlogProgress = ProgressSubRange.subRange(progress, 0.25, 1.0D);
        final HistoryTracker handler = fetchHistory(path, time, historyProgress, monitor, options);

        if (handler == null)
        {
            LOG.debug("'cvs history' was not successful; falling back to slow 'cvs rlog'");
            return fullRefresh(path, cache, rlogProgress);
        }

        int index = hashKey.getIndex();
        // The cache counts as current when history's latest time is before the stored timestamp
        // and its latest hash equals the stored index; progress then jumps to done.
        if (handler.getLatestTime() < time && handler.getLatestHash() == (index))
        {
            LOG.info("Cache is up-to-date.");
            rlogProgress.accept(1.0D);
            return true;
        }

        // Directories touched since the timestamp (those holding the files that history names)
        // get a flat rlog.
        Set folders = new HashSet();
        for (Iterator it = handler.getEntries().iterator(); it.hasNext();)
            folders.add(((RepoPath) it.next()).getParentDir());
        List list = new ArrayList(folders);

        try
        {
            // The lock is taken again only for the directory rlog; the history query above ran
            // without it.
            cache.lock();
            try
            {
                Stopwatch stopwatch = new Stopwatch();
                boolean rc = refreshDirectories(list, handler.getLatestHash(), path, cache, rlogProgress);
                LOG.info("Directory refresh needed " + stopwatch.elapsedMillis() + "ms for " + list.size() + " directories.");
                return rc;
            }
            finally
            {
                cache.unlock();
            }
        }
        catch (IOException e)
        {
            LOG.warn(e.getMessage(), e);
        }

        // Reached only after an IOException in the directory refresh, which falls back to a full
        // rlog.
        return fullRefresh(path, cache, rlogProgress);
    }

    private HistoryTracker fetchHistory(RepoPath path, long timestamp, DoubleHandler progress, Job monitor, ExecutionContext options) throws CancelException
    {

        // Formats the timestamp in GMT to the minute with a "+0000" suffix, so 0 becomes
        // "1970-01-01 00:00 +0000".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setTimeZone(GmtTimeZone.get());

        String s = format.format(new Date(timestamp)) + " +0000";
        HistoryTracker map = new HistoryTracker(timestamp);

        {
            // The filter listener sees output only while the history command runs.
            LineListener handler = MessageFilterLog.create(settings);
            ListenerRegistry3 listeners = executor.getListenerSet();

            listeners.addListener(handler);
            try
            {
                HistoryCommand command = new HistoryCommand(Path.of(path.getPath()), s, map);

                if (!executor.execute(command, progress, monitor, options))
                {
                    return null;
                }
            }
            finally
            {
                listeners.removeListener(handler);
            }
        }

        // Returns null when the executor reports failure or when the tracker reports its end was
        // reached.
        return !map.isEndReached() ? map : null;
    }

    private boolean refreshDirectories(List directories, int index, RepoPath path, RevisionCache cache, DoubleHandler progress) throws IOException, CancelException {

        // No changed directories means nothing to rlog; true is returned without touching the
        // cache or its hash.
        if (directories.isEmpty())
            return true;

        List entries = new ArrayList(directories.size());
        Iterator iterator = directories.iterator();

        while (iterator.hasNext())
        {
            RepoPath host = (RepoPath) iterator.next();
            entries.add(Path.of(host.getPath()));
        }

        if (LOG.isDebugEnabled())
        {
            LOG.info("Flat rlog for");
            iterator = entries.iterator();

            while (iterator.hasNext())
            {
                Path path2 = (Path) iterator.next();
                LOG.info(" " + path2);
            }
        }
        // The writer is scoped to the listed directories under the path.
        ResultWriter2 writer = cache.createWriter(new DirectoryList(directories), path);

        {
            RlogCommand command = new RlogCommand(Collections.emptyList(), entries, false);
            if (!executeRefresh(command, path, writer, progress)) {
                return false;
            }
        }
        // The hash is stored only after the rlog succeeded, so a failed run leaves the old index
        // in place.
        writer.setHash(index);
        return true;
    }

    private boolean refreshAll(RlogCommand command, RepoPath path, RevisionCache cache, DoubleHandler progress) throws IOException, CancelException {

        ResultWriter2 writer = cache.createWriter(new NegatedFilter(path), path);

        if (executeRefresh(command, path, writer, ProgressSubRange.subRange(progress, 0.0, 0.75)))
        {
            // After a successful rlog, history is queried from the cache's latest time (75-80% of
            // progress) to get the latest hash (80-100%).
            HistoryTracker handler = fetchHistory(path, cache.latestTime(path, ProgressSubRange.subRange(progress, 0.75D, 0.8D)), ProgressSubRange.subRange(progress, 0.8D, 1.0D), monitor, options);

            if (handler != null)
            {
                writer.setHash(handler.getLatestHash());
            }
            // Success does not depend on history: without it the data is written but no hash is
            // set, so a later fastRefresh cannot match the index.
            return true;
        }

        return false;
    }

    private boolean executeRefresh(RlogCommand command, RepoPath path, ResultWriter2 writer, DoubleHandler progress)
            throws IOException, CancelException
    {
        RlogHandler handler = new RlogHandler(path, writer);
        LoggingRefreshHandler logging = new LoggingRefreshHandler(settings, progress);
        ListenerRegistry3 listeners = executor.getListenerSet();

        listeners.addListener(logging);
        listeners.addListener(handler);
        try
        {
            // The command takes 90% of this range and forwarding the parsed results takes the last
            // 10%; no job monitor is passed here.
            if (!executor.execute(command, ProgressSubRange.subRange(progress, 0.0D, 0.9D), null, options))
            {
                return false;
            }
            return handler.forward(ProgressSubRange.subRange(progress, 0.9D, 1.0D));
        }
        finally
        {
            // Listeners are removed in reverse order of adding, and the handler is closed even
            // when execution fails or throws.
            listeners.removeListener(handler);
            listeners.removeListener(logging);
            handler.close();
        }
    }

    private Collection buildEntries(RepoPath path)
    {

        Path parent = Path.of(path.getPath());

        List entries = new ArrayList(files.size());
        Iterator iterator = this.files.iterator();

        while (iterator.hasNext())
        {
            RepositoryPath entry = (RepositoryPath) iterator.next();
            // Each configured file is re-rooted under the refreshed path.
            entries.add(RepositoryPath.forRepoPath(parent, entry.getPath()));
        }
        return entries;
    }
}
