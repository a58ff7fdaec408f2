package calmelio;

import java.io.IOException;

/**
 * Exception that wraps an IOException for when it has to be translated 
 * to a CvsException.
 */
public final class IoWrapperException extends CvsException {

    /**
     * The IOException is handed to CvsException as the cause, so callers can treat it as a
     * CvsException and still recover it.
     */
    public IoWrapperException(IOException e) {
        super(e);
    }

    /**
     * @return the IOException we received.
     */
    public IOException getIoException() {
        // This cast holds only because the sole constructor passes an IOException up as the cause.
        return (IOException)getCause();
    }

}
