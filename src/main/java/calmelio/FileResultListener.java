package calmelio;

/**
 * Told about each file node a command reports (see CommandRunner3).
 */
public interface FileResultListener {
    /**
     * Called once for each reported node; FileExistenceListener is one implementer.
     */
    void onResult(FileNode result);
}
