/*
 * An immutable pair of a repository path and a forced flag; the path is not null-checked.
 */
package calmelio;

public final class RevisionFlag {
    private final RepositoryPath revision;
    private final boolean forced;

    public RevisionFlag(RepositoryPath revision, boolean forced) {
        this.revision = revision;
        this.forced = forced;
    }

    public RepositoryPath getRevision() {
        return revision;
    }

    public boolean isForced() {
        return forced;
    }
}
