/*
 * Unchecked exception, thrown by ColorStyleProvider.createNode for a category matching none of its
 * theme keys.
 */
package calmelio;

public final class UnknownTokenException extends RuntimeException {

    public UnknownTokenException() {
    }

    public UnknownTokenException(String msg) {
        super(msg);
    }


    public UnknownTokenException(Throwable cause) {
        super(cause);
    }
    
}
