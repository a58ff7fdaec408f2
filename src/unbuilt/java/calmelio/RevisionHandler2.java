package calmelio;

import java.io.IOException;

/**
 * Callback invoked per remote entry with its file status.
 */
public interface RevisionHandler2 {
    void process(RepositoryPath remoteEntry, FileStatus fileStatus, boolean z) throws IOException;
}
