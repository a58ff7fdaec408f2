package calmelio;

/**
 * Thrown when the server does not answer the valid-requests request as the protocol requires.
 */
public final class InvalidRequestException extends CvsException {

    public InvalidRequestException() {
        // The message is fixed and no cause is attached.
        super("The CVS server did not send its valid requests.");
    }
}
