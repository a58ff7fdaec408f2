package calmelio;

/**
 * Thrown when the contents of a compared source cannot be had while a comparison runs.
 */
public class SourceException extends RuntimeException {

    /**
     * Unchecked, so it can pass through comparison code that declares no exceptions.
     */
    public SourceException() {
        super();
    }

    public SourceException(Throwable cause) {
        super(cause);
    }
}
