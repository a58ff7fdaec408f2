package calmelio;

import java.util.Date;

/**
 * One line of the history command's output: a file that was added, modified or removed in a
 * revision at a time.
 */
final class RevisionLog {
    private final RepositoryPath root;
    private final String revision;
    /**
     * The Date is stored and returned as the same instance, so a caller that changes it changes
     * this log.
     */
    private final Date date;

    RevisionLog(RepositoryPath root, ChangeType3 type, String revision, Date date, String author) {
        this.root = root;
        this.revision = revision;
        this.date = date;
    }

    public RepositoryPath getRoot() {
        return root;
    }

    public String getRevision() {
        return revision;
    }

    public Date getDate() {
        return date;
    }
}
