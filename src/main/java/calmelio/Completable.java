/*
 * Callback with a single method that signals some work is done.
 */
package calmelio;

public interface Completable {

    void notifyDone();
}
