/*
 * Collects repository revisions whose timestamp is after a start time and, if an end time is
 * given, at or before it. It groups them into ChangeSets that share log message, time and author.
 * handle() runs once per file's cached entries and adds the file to the matching ChangeSet for
 * each revision in the window. The add call it picks depends on the revision's parent branch.
 * Whether the file text should be fetched comes from comparing the working copy's local revision
 * with the revision and with the directory's sticky branch revision. Sticky tags are read from
 * local directories and cached per path, and getTransactions() flattens all groups into one list.
 */
package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"ClassWithoutLogger"})
final class RevisionSearchHandler implements ActionHandler3 {
    // Milliseconds from Date.getTime(); a revision must be strictly later than this.
    private final long startTime;  // >
    private final long endTime;    // <=
    private final CvsDirectory options;
    private final FileLocator fileLocator;
    // map from transaction key to
    // either a single Transaction, or
    // a Collection<Transaction>
    private final Map transactionsByKey = StrategyHashMap.newEqualityMap();
    private static final Logger2 LOG = ServiceRegistry.getLogger("sm.command.transactions");
    // map from directory path to revision or tag
    private final Map directoryTags = StrategyHashMap.newEqualityMap();

    /**
     * @param startDate exclusive
     * @param endDate inclusive, may be null
     */
    public RevisionSearchHandler(Date startDate, Date endDate, CvsCommand command, CvsDirectory options) {
        Preconditions.checkNotNull(startDate);
        Preconditions.checkNotNull(command);
        Preconditions.checkNotNull(options);
        Preconditions.checkNotNull(options.isConflicted());
        this.startTime = startDate.getTime();
        // -1 marks an open end, which switches off the upper-bound check in handle().
        this.endTime = (endDate != null ? endDate.getTime() : -1);
        LOG.debug("Searching for revisions not older than " + startDate + " and not younger than " + endDate);
        this.fileLocator = command.getConfig();
        this.options = options;
    }

    @Override public void handle(CacheData data, DoubleHandler progress) {
        RepoPath path = data.getKey();
        RepositoryPath location = RepositoryPath.of(path.getPath());
        Entry entry = TreeUtil.findEntry(options, path, true);
        String localRevision = (entry != null ? entry.getRevision() : null);

        String directoryTag = directoryTagFor(path.getParentDir());
        if (LOG.isDebugEnabled()) {
            LOG.debug("local revision " + localRevision);
            LOG.debug("directory tag " + directoryTag);
        }
        BranchTable branches = null;
        String branchRevision = null;
        for (Revision rev : (Collection<Revision>) data.getEntries()) {
            // getSize() supplies the revision's timestamp. For example, with startTime 1000 and
            // endTime -1, time 1000 is skipped and 1001 passes.
            long time = rev.getSize();
            if (time > startTime && (endTime < 0 || time <= endTime)) {
                String author = rev.getValue();
                String log = rev.getLabel();
                String revStr = rev.getName();

                // Revision 1.1 with isEnabled() set is dropped before any ChangeSet is looked up,
                // so it never creates an empty transaction.
                if (rev.isEnabled() && Comparisons.equal(revStr, "1.1")) {
                    LOG.debug("skipping dead revision 1.1: " + path.getPath());
                    continue;
                }
                if (LOG.isDebugEnabled()) {
                    LOG.debug(path.getPath() + " " + author + " " + time + " " + log);
                }

                ChangeSet transaction = findOrCreateTransaction(time, author, log);
                // The branch table and the branch revision are built at most once per file, and
                // only after some revision passes the time window.
                if (branches == null) {
                    branches = BranchTable.create(data);
                    branchRevision = findBranchRevision(directoryTag, branches);
                }
                NamedValue2 branch = branches.findParent(revStr);
                boolean fetchText = shouldApply(localRevision, branchRevision, revStr, rev.isEnabled());
                String branchName = branches.branchNameOf(revStr);
                // Three cases apply. With no parent branch, or a parent flagged isEnabled, the
                // file is added with its revision. Otherwise an isEnabled revision is added by
                // branch name, and any other revision is added with both branch name and revision.
                if (branch == null || branch.isEnabled()) {
                    transaction.addFile(location, revStr, branchName, fetchText);
                } else if (rev.isEnabled()) {
                    transaction.addNamedFile(location, branch.getName(), branchName, fetchText);
                } else {
                    transaction.addFileWithRevision(location, branch.getName(), revStr, branchName, fetchText);
                }
            }
        }
    }

    @Override
    public void finish() {
    }

    // The list is sized exactly by countTransactions(). Its order follows the key iteration of
    // transactionsByKey, with each group's ChangeSets in the order they were created.
    public List getTransactions() {
        int size = countTransactions();
        List result = new ArrayList(size);

        for (Iterator itTrans = transactionsByKey.keySet().iterator(); itTrans.hasNext();) {
            Object keyAsObject = itTrans.next();
            Object entryAsObject = transactionsByKey.get(keyAsObject);
            if (entryAsObject instanceof Collection) {
                Collection entryAsCollection = (Collection)entryAsObject;
                result.addAll(entryAsCollection);
            } else {
                result.add((ChangeSet)entryAsObject);
            }
        }
        return result;
    }

    /**
     * Returns (cached) branch tag or revision number for the given directory.
     */
    private String directoryTagFor(RepoPath path) {
        String key = path.getPath();
        String result = (String)directoryTags.get(key);
        if (result != null) {
            // A cached empty string records a directory with no usable tag, so it is not read from
            // disk again.
            return (result.length() > 0 ? result : null);
        }
        File localDir = fileLocator.locate(Path.fromString(path.getPath()));
        // If the path has no local directory, the tag of the nearest ancestor that has one is used
        // and cached under this path too.
        if (localDir.isDirectory()) {
            result = StickyTags.readTag(localDir);
            if (result != null) {
                // Only values starting with T or N are kept, minus that first letter; for example
                // a stored "Tfoo" yields "foo".
                if (result.startsWith("T") || result.startsWith("N")) {
                    // valid tag or revision, extract it
                    result = result.substring(1);
                } else {
                    // other kinds of tags are ignored
                    result = null;
                }
            }
        } else {
            RepoPath parent = path.getParentDir();
            if (parent == null) {
                // not a valid dir
                return null;
            } else {
                result = directoryTagFor(parent);
            }
        }
        directoryTags.put(key, StringUtil.nullToEmpty(result));
        return result;
    }

    private int countTransactions() {
        int count = 0;
        for (Iterator keyIt = transactionsByKey.keySet().iterator(); keyIt.hasNext();) {
            Object keyAsObject = keyIt.next();
            Object entryAsObject = transactionsByKey.get(keyAsObject);
            if (entryAsObject instanceof Collection) {
                Collection entryAsCollection = (Collection)entryAsObject;
                count += entryAsCollection.size();
            } else {
                count++;
            }
        }
        return count;
    }

    private ChangeSet findOrCreateTransaction(long time, String author, String log) {
        ChangeSet result;
        // Lookup is by log message alone. Two files with log L, time 5 and author a share one
        // ChangeSet. A third with log L at time 6 turns the entry into a list of two ChangeSets.
        Object entry = transactionsByKey.get(log);
        if (entry instanceof ChangeSet) {
            result = (ChangeSet)entry;
            // the log matches, so check whether time and author match, too
            if (matchesTransaction(result, time, author)) {
                return result;
            } else {
                // Replaces the single ChangeSet mapped to this log with a two-element list holding
                // the old and the new one.
                Collection list = new ArrayList(2);
                list.add(result);
                LOG.debug("new");
                result = newTransaction(time, author, log);
                list.add(result);
                transactionsByKey.put(log, list);
                return result;
            }
        } else if (entry instanceof Collection) {
            // log matches, we have to check time and author
            Collection list = (Collection)entry;
            for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                result = (ChangeSet)iterator.next();
                if (matchesTransaction(result, time, author)) {
                    LOG.debug("reusing transaction");
                    return result;
                }
            }
            LOG.debug("new transaction");
            result = newTransaction(time, author, log);
            list.add(result);
            transactionsByKey.put(log, list);
            return result;
        } else {
            LOG.debug("new transaction");
            result = newTransaction(time, author, log);
            transactionsByKey.put(log, result);
            return result;
        }
    }


    private ChangeSet newTransaction(long time, String author, String log) {
        ChangeSet result = new ChangeSet(time, author, log, options);
        return result;
    }

    private static boolean matchesTransaction(ChangeSet transaction, long time, String author) {
        // Timestamps must be exactly equal, with no tolerance, and the author is compared with
        // null-aware equality.
        if (transaction.getRevision() != time) {
            return false;
        }
        String candidate = transaction.getName();
        return Comparisons.equal(candidate, author);
    }

    /**
     * Returns true when the given revision should be applied to the local file.
     *
     * @param localRevision   local version number of the file to get new data for
     * @param branchRevision  current directory branch revision or null, as returned by findBranchRevision()
     * @param revisionNumber  revision of the next entry
     * @param isDeadRevision  true when the revision is dead
     */
    private static boolean shouldApply(String localRevision, String branchRevision, String revisionNumber, boolean isDeadRevision) {
        // With no local revision (null or "0"), the text is fetched only when the directory has a
        // branch revision and the revision is not dead.
        if (localRevision == null || Comparisons.equal(localRevision, "0")) {
            // no local revision
            return (branchRevision != null && !isDeadRevision);
        }
        // For example, with local 1.3, revision 1.3 or 1.2 gives false, while 1.4 gives true when
        // no branch revision is set.
        int versionDiff = VersionStrings.compareVersions(localRevision, revisionNumber);
        if (versionDiff >= 0) {
            // don't apply revisions we have already
            return false;
        }
        if (branchRevision == null) {
            return true;
        } else {
            // only if the local revision is older than the branch revision
            return (VersionStrings.compareVersions(localRevision, branchRevision) < 0);
        }
    }

    /*
     * Returns the name of the branch for the directory tag (or of the latest branch if there is no tag),
     * or null when there is no such branch or it is enabled.
     */
    private static String findBranchRevision(String directoryTag, BranchTable branches) {
        NamedValue2 result;
        // Without a directory tag the latest branch is used; null results when no branch is found
        // or it is flagged isEnabled.
        if (directoryTag != null) {
            result = branches.find(directoryTag);
        } else {
            result = branches.getLatest();
        }
        if (result != null && !result.isEnabled()){
            return result.getName();
        }
        return null;
    }
}
