package calmelio;

/**
 * Thrown when the user cancels a prompt for credentials while a connection is opened.
 */
public final class AuthCancelledException extends BaseException {

    /**
     * The message is fixed; the exception carries no further detail.
     */
    public AuthCancelledException() {
        super("Authentication cancelled.");
    }
}
