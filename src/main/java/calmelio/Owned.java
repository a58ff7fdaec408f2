package calmelio;

/**
 * Something that belongs to a repository path (a file node reported by a command).
 */
public interface Owned {
    /**
     * The path of the repository file this object belongs to.
     */
    RepositoryPath getOwner();
}
