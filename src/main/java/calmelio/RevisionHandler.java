/*
 * Callback that is handed a Path to handle.
 */
package calmelio;

public interface RevisionHandler {
    void handle(Path revision);
}
