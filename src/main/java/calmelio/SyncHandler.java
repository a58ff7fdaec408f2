package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

/**
 * Receives the changes that the server's responses make to the working copy's administrative
 * data: entries, folders, their repository paths and flags, and streamed file contents.
 */
public interface SyncHandler {

    /**
     * Every callback that declares IOException passes it on to whatever drives the handler.
     */
    void onEntry(RepositoryPath entry, CvsEntry status) throws IOException;

    /**
     * Takes a raw Collection, so callers and implementations must agree on the element type.
     */
    void onBatch(Collection entries, Path dir) throws IOException;

    /**
     * Returns whether the entry is processed, judged against the given matcher.
     */
    boolean shouldProcess(RepositoryPath entry, EntryMatcher matcher) throws IOException;

    void onError(ResourcePath entry) throws IOException;

    void onStart(Path dir);

    void onRemove(RepositoryPath entry, CvsEntry status) throws IOException;

    void onSkip(RepositoryPath entry) throws IOException;

    void onName(Path entry, String name) throws IOException;

    void onFlag(Path entry, boolean flag) throws IOException;

    void onStream(Path entry, int length, InputStream input, ReaderFactory readers,
                  RevisionStore store) throws IOException;

    void onEnd(Path entry) throws IOException;

    /**
     * Records for a folder its path in the repository and the repository it belongs to.
     */
    void onDetail(Path entry, String repositoryPath, CacheKey repository) throws IOException;
}
