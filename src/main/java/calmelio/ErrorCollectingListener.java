/*
 * Adapts a SyncHandler into a RevisionHandler2 that keeps the first IOException thrown by onError,
 * so it can be rethrown after the request finishes. runWithHandler runs the request, prints an
 * AbortedException instead of propagating it, and then throws any stored failure.
 */
package calmelio;

import java.io.IOException;

final class ErrorCollectingListener implements RevisionHandler2 {
    private final SyncHandler handler;
    private IOException failure;

    public static void runWithHandler(RequestResponseHandler requestResponseHandler, SyncHandler syncHandler, ProgressCallback progressCallback) throws IOException {
        ErrorCollectingListener errorCollectingListener = new ErrorCollectingListener(syncHandler);
        try {
            requestResponseHandler.handleRequest(errorCollectingListener);
        } catch (AbortedException e) {
            e.printStackTrace();
        }
        // The failure is rethrown only after handleRequest returns, whether it finished normally
        // or was aborted.
        if (errorCollectingListener.failure != null) {
            throw errorCollectingListener.failure;
        }
    }

    public ErrorCollectingListener(SyncHandler syncHandler) {
        this.handler = syncHandler;
    }

    @Override
    public void process(RepositoryPath repositoryPath, CvsEntry entryRecord, boolean z) {
        // Once a failure is stored, later paths are ignored, so the first exception is the one
        // reported.
        if (this.failure != null) {
            return;
        }
        try {
            // Every path delivered here must be a ResourcePath; any other RepositoryPath makes the
            // cast throw.
            this.handler.onError((ResourcePath) repositoryPath);
        } catch (IOException e) {
            this.failure = e;
        }
    }
}
