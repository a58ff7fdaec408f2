package calmelio;

import java.io.File;

/**
 * One location of a CVS operation together with the base directory
 * in which the command is executed.
 *
 * This class is immutable.
 */
public class CvsLocation {
    /**
     * The location to which the CVS command applies.
     */
    private final RepoPath source;

    /**
     * True if the command should operate recursively.
     */
    private final boolean recursive;

    /**
     * The base directory in which the command will be executed.
     */
    private final File directory;

    /**
     * Both source and directory must not be null; recursive has no restriction.
     */
    public CvsLocation(RepoPath source, boolean recursive, File directory) {
        Preconditions.checkNotNull(source);
        Preconditions.checkNotNull(directory);
        this.source = source;
        this.recursive = recursive;
        this.directory = directory;
    }

    @Override
    public String toString() {
        return source.toString();
    }

    /**
     * Note that this ignores the directory.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        CvsLocation cvsAdminParam = (CvsLocation) o;
        return this.source.equals(cvsAdminParam.source) && this.recursive == cvsAdminParam.recursive;
    }

    @Override
    public int hashCode() {
        // Hashes only the source, which agrees with equals because both compared fields include
        // source.
        return this.source.hashCode();
    }

    /**
     * @return the location to which the command applies.
     */
    public RepoPath getSource() {
        return source;
    }
}
