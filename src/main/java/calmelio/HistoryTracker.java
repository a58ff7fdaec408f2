/*
 * Consumes revision log records and keeps the set of file paths changed at or after a start time,
 * together with the newest change time seen. A null record marks the end of the stream. For the
 * newest time it also keeps a hash that combines every revision seen at that time.
 */
package calmelio;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

final class HistoryTracker implements Consumer {
    private static final Logger2 LOG = ServiceRegistry.getLogger("sm.fmi.history");

    private final Set entries = new HashSet();

    private final long sinceTime;

    private boolean endReached;

    /**
     * Starts at 0, so the first kept record with a positive time sets it.
     */
    private long latestTime;
    private int latestHash;

    public HistoryTracker(final long sinceTime) {
        // truncate to full minutes
        this.sinceTime = sinceTime / 60000 * 60000;
    }

    @Override
    public void handle(final RevisionLog info) {
        if (info == null) {
            endReached = true;
            return;
        }

        final long time = info.getDate().getTime();
        // Records before the truncated start time are dropped. A start of 125000 ms becomes
        // 120000, so a record at 121000 is kept.
        if (time < sinceTime) {
            return;
        }

        final RepositoryPath entry = info.getRoot();
        if (LOG.isDebugEnabled()) {
            LOG.debug("Got history info for " + entry);
        }
        // A newer time resets the hash to that revision's hash, and an equal time XORs it in.
        // Hashes 5 and 3 at the same time give 6 in either order, and the same revision seen twice
        // cancels out.
        if (time > latestTime) {
            this.latestTime = time;
            latestHash = info.getRevision().hashCode();
        } else if (time == latestTime) {
            latestHash ^= info.getRevision().hashCode();
        }
        final RepoPath file = RepoPath.parse(entry.getPath());
        // The set holds each distinct path once.
        entries.add(file);
    }

    public boolean isEndReached() {
        return endReached;
    }

    public int getLatestHash() {
        return latestHash;
    }

    public long getLatestTime() {
        return latestTime;
    }

    public Set getEntries() {
        return Collections.unmodifiableSet(entries);
    }
}
