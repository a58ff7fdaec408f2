/*
 * Unchecked exception with no message, constructible only within this package.
 */
package calmelio;

public final class ImpossibleStateException extends RuntimeException {
    ImpossibleStateException() {
    }
}
