package calmelio;

/**
 * Something in the working copy that stands for a file of the repository module.
 */
public interface Resource {

    /**
     * The file this item stands for; it is never a directory, since RepositoryPath rejects a
     * trailing slash.
     */
    RepositoryPath getResource();
}
