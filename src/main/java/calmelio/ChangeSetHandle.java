/*
 * Marker contract for change set handles, adding nothing to ViewHandler.
 */
package calmelio;

public interface ChangeSetHandle extends ViewHandler {
}
