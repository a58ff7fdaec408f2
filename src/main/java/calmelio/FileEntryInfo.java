package calmelio;

/**
 * Provides additional CVS-specific information related to file objects.
 * It provides information about the name, the tag and the revision
 * of one version of a file.
 */
public interface FileEntryInfo {
    /**
     * Returns the file name of the version.
     */
    String getName();

    /**
     * Returns the CVS tag related to the version.
     */
    String getTag();

    /**
     * Returns the repository path of the version.
     */
    RepoPath getRevision();
}
