package calmelio;

/**
 * Matches entries by file status alone, or by status together with a repository path and a
 * resolver.
 */
public interface EntryMatcher {
    boolean matchesItem(FileStatus status);

    boolean matchesItemIn(RepositoryPath path, FileStatus status, FileResolver resolver);
}
