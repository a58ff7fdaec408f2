/*
 * Interface that builds a description for one CVS directory with a repository path or for a
 * collection of directories, and refreshes one directory.
 */
package calmelio;

import java.util.Collection;

public interface Describer {
    String describe(CvsDirectory cvsDirectory, RepoPath repoPath);

    String describeAll(Collection cvsDirs);

    void refresh(CvsDirectory cvsDirectory);
}
