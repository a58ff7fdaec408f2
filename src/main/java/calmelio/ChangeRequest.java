/*
 * Pairs an update status with a message text in two final fields, either of which may be null.
 */
package calmelio;

final class ChangeRequest {
    final UpdateStatus request;
    final String message;

    public ChangeRequest(UpdateStatus request, String message) {
        this.request = request;
        this.message = message;
    }
}
