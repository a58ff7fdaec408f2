/*
 * Callback that handles a repository path together with a CVS entry.
 */
package calmelio;

public interface ActionCallback3
{
    void handle(RepositoryPath item, CvsEntry source);
}
