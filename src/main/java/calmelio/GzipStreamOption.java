package calmelio;

/**
 * Represents a request to enable gzip compression for the CVS stream.
 */
public final class GzipStreamOption extends NullProvider {
    /**
     * Returns the request line for compression level 6.
     */
    @Override
    public String describe() {
        // The trailing newline ends the request line sent to the server.
        return "Gzip-stream 6\n";
    }
}
