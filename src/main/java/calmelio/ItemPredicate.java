/*
 * Test on a repository path that answers whether the path matches.
 */
package calmelio;

public interface ItemPredicate {
    boolean matches(RepoPath path);
}
