/*
 * Checked exception built from either a message or a wrapped cause.
 */
package calmelio;

public class ServiceException extends Exception {

    public ServiceException(String str) {
        super(str);
    }

    public ServiceException(Exception cause) {
        super(cause);
    }
    
}
