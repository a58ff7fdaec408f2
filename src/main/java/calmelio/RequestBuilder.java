/*
 * Gathers the server's list of valid requests into a TokenSet. A ResponseHandler built on this
 * object passes the line that follows a "Valid-requests" response to unlockFile, which hands it on
 * to the token set. Every other CvsOperations callback has an empty body, so any other response
 * read in the same exchange, including "ok" and "error", changes nothing here.
 */
package calmelio;

import java.util.Date;

/**
 * Reads the answer to "valid-requests": the requests the server lists go into a token set, and
 * every other response is ignored.
 */
final class RequestBuilder implements CvsOperations {
    /**
     * The caller's token set; only unlockFile writes into it, passing the whole line at once.
     */
    private final TokenSet requests;

    /**
     * Hands back the CvsOperations view, which is the type a ResponseHandler takes.
     */
    static CvsOperations buildRequest(TokenSet requests) {
        return new RequestBuilder(requests);
    }

    private RequestBuilder(TokenSet requests) {
        // A null set is rejected here, at construction, rather than when unlockFile first runs.
        Checks.notNull(requests);
        this.requests = requests;
    }

    @Override
    public void unlockFile(String list) {
        // The line arrives unsplit, exactly as readLine returned it and without its newline.
        requests.setTokens(list);
    }

    @Override
    public void removeFile(String text) {
    }

    @Override
    public void addFile(String text) {
    }

    @Override
    public void markBinary(String text) {
    }

    @Override
    public void updateEntry(String dir, String name, String entryLine) {
    }

    @Override
    public void clearEntryState(String dir, String name, String entryLine) {
    }

    @Override
    public void enableEntry(String dir, String repositoryPath) {
    }

    @Override
    public void disableEntry(String dir, String repositoryPath) {
    }

    @Override
    public void renameEntry(String dir, String repositoryPath, String tag) {
    }

    @Override
    public void clearEntryName(String dir, String repositoryPath) {
    }

    @Override
    public void resolveRevision(String dir, String name) {
    }

    @Override
    public void removeEntry(String dir, String name) {
    }

    @Override
    public void dropEntry(String dir, String name) {
    }

    @Override
    public void tagEntry(String dir, String name, String newName) {
    }

    @Override
    public void setModifiedDate(Date date) {
    }

    @Override
    public void revertFile(String permissions) {
    }

    @Override
    public void writeStream(String dir, String repositoryPath, int length, ProcessStreams streams) {
    }

    @Override
    public void ignoreFile(String module) {
    }

    @Override
    public void storeNewFile(String dir, String name, String entryLine, String permissions, int size,
                             ProcessStreams streams) {
    }

    @Override
    public void storeBinaryFile(String dir, String name, String entryLine, String permissions, int size,
                                ProcessStreams streams) {
    }

    @Override
    public void commitAll() {
    }

    @Override
    public void markRemoved(String text) {
    }
}
