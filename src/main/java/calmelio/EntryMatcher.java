/*
 * Tests CVS entries, alone or together with a repository path and a status source.
 */
package calmelio;

public interface EntryMatcher {
    boolean matchesItem(CvsEntry status);

    boolean matchesItemIn(RepositoryPath path, CvsEntry status, StatusSource resolver);
}
