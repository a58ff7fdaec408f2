/*
 * Single-method callback asking the implementer to refresh itself.
 */
package calmelio;

public interface Refreshable4 {

    void refresh();
}
