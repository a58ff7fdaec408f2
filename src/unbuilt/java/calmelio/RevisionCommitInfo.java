/*
 * Supplies the commit info of a non-null FileEntry by following its log node to the revision's log
 * entry anew on every call, with nothing cached.
 */
package calmelio;

public final class RevisionCommitInfo implements CommitInfoSource {

    private final FileEntry revision;

    public static CommitInfoSource of(FileEntry revision) {
        Preconditions.checkNotNull(revision);
        return new RevisionCommitInfo(revision);
    }

    private RevisionCommitInfo(FileEntry revision) {
        this.revision = revision;
    }

    @Override
    public CommitInfo getCommitInfo() {
        return revision.getLogNode().getRevision().getLogEntry().getCommitInfo();
    }
}
