package calmelio;

/**
 * Thrown when the server did not list a request among its valid requests.
 */
public final class UnsupportedRequestException extends CvsException {

    public UnsupportedRequestException(String request) {
        // The request name is put into the message as given.
        super("The CVS server does not support the request '" + request + "'.");
    }
}
