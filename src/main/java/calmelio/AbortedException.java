/*
 * Signals a user abort with a fixed message and no cause.
 */
package calmelio;

public final class AbortedException extends CvsException {
    public AbortedException() {
        super("Command aborted by user.");
    }
}
