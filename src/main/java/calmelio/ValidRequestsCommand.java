/*
 * Passes the fixed string "valid-requests" to its TextLine2 base.
 */
package calmelio;

public final class ValidRequestsCommand extends TextLine2 {

    public ValidRequestsCommand() {
        super("valid-requests");
    }
}
