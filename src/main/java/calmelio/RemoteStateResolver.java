/*
 * Works out each file's update status from remote revision data and hands it to an EntryCache.
 * handle builds a BranchTable from each CacheData and compares it with the cached local entry.
 * When there is no local entry, it uses the parent directory's label instead. finish asks the
 * cache to schedule a refresh once all data has been handled.
 */
package calmelio;

public final class RemoteStateResolver implements ActionHandler3
{
    private static final Logger2 LOG = ServiceRegistry.getLogger("sm.meta.remotestate");
    /**
     * Holds the local entries by path, and receives each computed state and tag.
     */
    private final EntryCache cache;

    public static ActionHandler3 create(CvsDirectory root, SelectionListener resultListener, DoubleHandler flushHandler)
    {
        return new RemoteStateResolver(root, resultListener, flushHandler);
    }

    private RemoteStateResolver(CvsDirectory root, SelectionListener resultListener, DoubleHandler flushHandler)
    {
        Preconditions.checkNotNull(root);
        Preconditions.checkNotNull(resultListener);
        Preconditions.checkNotNull(flushHandler);
        this.cache = new EntryCache(root, resultListener, flushHandler);
    }

    @Override
    public void handle(CacheData data, DoubleHandler monitor)
    {
        RepoPath path = data.getKey();
        BranchTable lineInfo = BranchTable.create(data);

        StatusView entry = this.cache.getEntry(path);
        if (entry != null)
        {
            UpdateStatus state = this.computeState(entry, lineInfo);
            // The tag stored with the state is the value the table holds for the local revision.
            String tag = branchRevisionName(entry.getRevision(), lineInfo);
            this.cache.removeEntry(path, state, tag);
        } else
        {
            // Without a local entry, the parent directory's label decides the state.
            String parentTag = this.cache.findLabel(path.getParentDir());
            UpdateStatus state2 = this.computeStateForTag(parentTag, lineInfo);
            // A null state leaves the path untouched in the cache.
            if (state2 != null)
            {
                this.cache.removeEntry(path, state2, null);
            }
        }
    }

    @Override
    public void finish()
    {
        this.cache.scheduleRefresh();
    }

    private UpdateStatus computeState(StatusView entry, BranchTable lineInfo)
    {
        // A linked entry is STICKY before any revision is compared.
        if (entry.hasLink())
        {
            return UpdateStatus.STICKY;
        }

        boolean trunkOnly = hasTrunkBranch(lineInfo);

        String tag = entry.getDescription();
        // With no tag on the entry, the latest revision in the table is used.
        NamedValue2 latestRevision = resolveRevision(tag, lineInfo);
        String latestRevisionNumber = latestRevision(latestRevision, trunkOnly);

        if (LOG.isDebugEnabled())
        {
            LOG.debug("latestRevisionNumber: " + latestRevisionNumber);
        }

        String wc = entry.getRevision();

        // No usable remote revision: null or "0" locally is NON_CVS; no tag, or a revision that
        // was found but is enabled, is WILL_BE_REMOVED; a tag that wasn't found is LATEST.
        if (latestRevisionNumber == null)
        {
            if ((wc == null) || wc.equals("0"))
            {
                return UpdateStatus.NON_CVS;
            }

            if ((tag == null) || (latestRevision != null))
            {
                return UpdateStatus.WILL_BE_REMOVED;
            } else
            {
                return UpdateStatus.LATEST;
            }
        }

        if (wc == null)
        {
            // A remote revision with no local one is a CONFLICT.
            return UpdateStatus.CONFLICT;
        }

        // A leading "-" is stripped before comparing and later turns any mismatch into CONFLICT.
        boolean marked = wc.startsWith("-");
        if (marked)
        {
            wc = wc.substring(1);
        }

        String workingCopyRevision = normalizeRevision(wc, trunkOnly);

        // lokal auf aktueller Revision
        if (Comparisons.equal(workingCopyRevision, latestRevisionNumber))
        {
            return UpdateStatus.LATEST;
        } else if (marked)
        {
            return UpdateStatus.CONFLICT;
        } else
        {
            // Only unmarked mismatches are ordered: a local revision that compareVersions ranks
            // above the remote one is NEEDS_REFRESH; any other result is NEEDS_UPDATE.
            int result = VersionStrings.compareVersions(workingCopyRevision, latestRevisionNumber);

            if (result > 0)
            {
                return UpdateStatus.NEEDS_REFRESH;
            } else
            {
                return UpdateStatus.NEEDS_UPDATE;
            }
        }

    }

    private UpdateStatus computeStateForTag(String tag, BranchTable lineInfo)
    {
        boolean trunkOnly = hasTrunkBranch(lineInfo);
        NamedValue2 latestRevision = this.findRevision(tag, lineInfo);
        String latestRevisionNumber = latestRevision(latestRevision, trunkOnly);
        if (latestRevisionNumber != null)
        {
            // Any usable revision for the label means the file needs an update; otherwise the
            // state stays null.
            return UpdateStatus.NEEDS_UPDATE;
        } else
        {
            return null;
        }
    }

    private static boolean hasTrunkBranch(BranchTable lineInfo)
    {
        // True only when the table holds revision "1.1" and that entry is not enabled.
        NamedValue2 r11 = lineInfo.findByRevision("1.1");
        return ((r11 != null) && (!(r11.isEnabled())));
    }

    private static String latestRevision(NamedValue2 latestRevision, boolean trunkOnly)
    {
        // A found but enabled revision counts as no usable revision, just like a missing one.
        if ((latestRevision != null) && (!(latestRevision.isEnabled())))
        {
            String latestRevisionNumber = latestRevision.getName();
            return normalizeRevision(latestRevisionNumber, trunkOnly);
        } else
        {
            return null;
        }
    }

    private static String normalizeRevision(String revision, boolean trunkOnly)
    {
        // 1.1.1.1 wie 1.1 behandeln:
        if (trunkOnly && Comparisons.equal(revision, "1.1.1.1"))
        {
            return "1.1";
        } else
        {
            return revision;
        }
    }

    private static NamedValue2 findRevision(String tag, BranchTable table)
    {
        if (tag == null)
        {
            // A null label means the latest revision; a label starting with T or N is looked up
            // without that letter, e.g. "Tabc" as "abc"; any other label finds nothing.
            return table.getLatest();
        } else if (tag.startsWith("T") || tag.startsWith("N"))
        {
            return table.find(tag.substring(1));
        } else
        {
            return null;
        }
    }

    private static NamedValue2 resolveRevision(String tag, BranchTable branchInfo)
    {
        if (tag != null)
        {
            // A tag is looked up as it stands, with no prefix handling, unlike findRevision.
            return branchInfo.find(tag);
        } else
        {
            return branchInfo.getLatest();
        }
    }

    /**
     * Returns the author of the local revision (its value in the revision table), ignoring a
     * leading "-", or null if the revision is unknown.
     */
    private static String branchRevisionName(String wc, BranchTable branchInfo)
    {
        NamedValue2 e;
        if (wc != null)
        {
            if (wc.startsWith("-"))
            {
                wc = wc.substring(1);
            }
            // Looks up by revision number rather than by name.
            e = branchInfo.findByRevision(wc);
        } else
        {
            e = null;
        }

        return ((e != null) ? e.getValue() : null);
    }
}
