/*
 * Predicate that decides whether a repository path entry is accepted.
 */
package calmelio;

public interface FileSelector {
    boolean accepts(RepositoryPath entry);
}
