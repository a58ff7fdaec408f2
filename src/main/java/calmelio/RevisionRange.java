package calmelio;

/**
 * A file row of a transaction's file tree: the file with the revision before and after the
 * transaction. The first is null for a file that the transaction added, the second for one that
 * it removed.
 */
final class RevisionRange extends DescribedItem {

    private String fromRevision;
    private String toRevision;
    private boolean marked;

    RevisionRange(RepositoryPath file, String fromRevision, String toRevision, boolean marked) {
        super(file);
        this.fromRevision = fromRevision;
        this.toRevision = toRevision;
        this.marked = marked;
    }

    /**
     * Another change of the same file in the transaction: the range keeps its first revision and
     * ends at the new one.
     */
    void update(String fromRevision, String toRevision, boolean marked) {
        // Only a range with neither revision takes the new start; otherwise the first start stays,
        // e.g. 1.3→1.4 then 1.4→1.5 gives 1.3→1.5.
        if (this.fromRevision == null && this.toRevision == null) {
            this.fromRevision = fromRevision;
        }
        this.toRevision = toRevision;
        // Once marked, the range stays marked through later changes.
        this.marked |= marked;
    }

    public String getName() {
        return getDescriptor().getName();
    }

    public String getFromRevision() {
        return fromRevision;
    }

    public String getToRevision() {
        return toRevision;
    }

    public boolean isMarked() {
        return marked;
    }

    /**
     * False for an added or a removed file, where one side is null.
     */
    public boolean isComplete() {
        return fromRevision != null && toRevision != null;
    }

    /** True if the file lies in a working directory of the project. */
    public boolean isAvailable() {
        return getRevision() != null;
    }
}
