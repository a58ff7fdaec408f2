/*
 * Callback that receives a repository path, its CvsEntry and a flag, and may throw IOException.
 */
package calmelio;

import java.io.IOException;

public interface RevisionHandler2 {
    void process(RepositoryPath remoteEntry, CvsEntry entry, boolean z) throws IOException;
}
