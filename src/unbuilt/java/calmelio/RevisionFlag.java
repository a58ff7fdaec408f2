package calmelio;

/**
 * Immutable pair of a revision and a forced flag.
 */
public final class RevisionFlag {
    private final RemoteEntry revision;
    private final boolean forced;

    public RevisionFlag(RemoteEntry revision, boolean forced) {
        this.revision = revision;
        this.forced = forced;
    }

    public RemoteEntry getRevision() {
        return revision;
    }

    public boolean isForced() {
        return forced;
    }
}
