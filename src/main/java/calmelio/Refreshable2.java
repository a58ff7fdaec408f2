/*
 * Anything that can be asked to refresh itself through a single method.
 */
package calmelio;

public interface Refreshable2 {
    void refresh();
}
