package calmelio;

/**
 * Thrown when the files or folders a command works on cannot be determined; it wraps the cause.
 */
public final class EntryException extends CvsException {

    /**
     * Takes only a cause and has no message of its own.
     */
    public EntryException(Exception cause) {
        super(cause);
    }
}
